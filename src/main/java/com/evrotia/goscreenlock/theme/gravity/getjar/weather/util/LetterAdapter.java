package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Grid of BrowseCityActivity.letters that greys out letters absent from the loaded letter data.
 */
final class LetterAdapter extends BaseAdapter
{
  final BrowseCityActivity activity;
  public boolean lettersLoaded = false;
  /**
   * Sized for 26 letters, so BrowseCityActivity.letters must hold at least 26 entries for the
   * loops below.
   */
  private boolean letterAvailable[] = new boolean[26];

  private LetterAdapter(BrowseCityActivity browsecityactivity)
  {
    super();
    activity = browsecityactivity;
 
  }

  LetterAdapter(BrowseCityActivity browsecityactivity, byte marker)
  {
    this(browsecityactivity);
   
  }

  public final int getCount()
  {
    return BrowseCityActivity.letters.length;
  }

  public final Object getItem(int i)
  {
    return BrowseCityActivity.letters[i];
  }

  public final long getItemId(int i)
  {
    return (long)i;
  }

  public final boolean isEnabled(int i)
  {
    // Until lettersLoaded is set, availability is rebuilt from letterData on every call, which
    // costs 26 scans of the list.
    if(!lettersLoaded)
    {
      for(int j = 0; j < 26; j++)
        letterAvailable[j] = false;

      for(int l = 0; l < 26; l++)
      {
        Iterator iterator = ((ArrayList)activity.letterData.getLetters()).iterator();
        while(iterator.hasNext()) 
        {
          String letter = (String)iterator.next();
          if(letter.equals(BrowseCityActivity.letters[l]))
            letterAvailable[l] = true;
        }     
      }
    }
    return letterAvailable[i];
  }

  public final View getView(int i, View view, ViewGroup viewgroup)
  {
    TextView textview = null;
    if(!lettersLoaded)
    {
      for(int j = 0; j < 26; j++)
        letterAvailable[j] = false;

      for(int l = 0; l < 26; l++)
      {
        Iterator iterator = ((ArrayList)activity.letterData.getLetters()).iterator();
        while(iterator.hasNext()) 
        {
          String letter = (String)iterator.next();
          if(letter.equals(BrowseCityActivity.letters[l]))
            letterAvailable[l] = true;
        }     
      }
    }
    if(view == null)
    {
      view = activity.inflater.inflate(R.layout.weather_grid_city_item, viewgroup, false);
      textview = (TextView)view.findViewById(R.id.text);
      view.setTag(textview);
    } else
    {
      textview = (TextView)view.getTag();
    }
    // Opaque black for available letters, opaque grey for the rest.
    if(letterAvailable[i])
      textview.setTextColor(-16777216);
    else
      textview.setTextColor(-7829368);
    textview.setText(BrowseCityActivity.letters[i]);
    return view;
  }
}
