/*
 * Adapter for a grid of BrowseCityActivity.letters. Each cell is drawn black and enabled when the
 * activity's letterData lists its letter, and gray and disabled otherwise. While lettersLoaded is
 * false, isEnabled and getView each rebuild a 26-slot availability table from letterData, then
 * read the slot for the requested position.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.weather.util;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.gravity.getjar.R;

import java.util.ArrayList;
import java.util.Iterator;

final class LetterAdapter extends BaseAdapter
{
  final BrowseCityActivity activity;
  public boolean lettersLoaded = false;
  /**
   * One flag per slot, indexed 0 to 25. The rebuild loops therefore need letters to hold at least
   * 26 entries, and positions must stay below 26.
   */
  private boolean letterAvailable[] = new boolean[26];

  LetterAdapter(BrowseCityActivity activity)
  {
    super();
    this.activity = activity;
 
  }

  public final int getCount()
  {
    return BrowseCityActivity.letters.length;
  }

  public final Object getItem(int position)
  {
    return BrowseCityActivity.letters[position];
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final boolean isEnabled(int position)
  {
    // While lettersLoaded is false, the table is rebuilt on every call, so changes in letterData
    // appear on the next redraw. Once it is true, the last table is reused.
    if(!lettersLoaded)
    {
      for(int i = 0; i < 26; i++)
        letterAvailable[i] = false;

      // Each of the 26 letters is compared with every entry of getLetters using equals. For
      // example, if getLetters holds "B" and letters[1] is "B", slot 1 becomes true; a duplicate
      // entry just sets it again.
      for(int i = 0; i < 26; i++)
      {
        // getLetters must return an ArrayList of Strings, or the cast or the String cast below
        // fails.
        Iterator iterator = ((ArrayList)activity.letterData.getLetters()).iterator();
        while(iterator.hasNext()) 
        {
          String letter = (String)iterator.next();
          if(letter.equals(BrowseCityActivity.letters[i]))
            letterAvailable[i] = true;
        }     
      }
    }
    return letterAvailable[position];
  }

  public final View getView(int position, View view, ViewGroup parent)
  {
    TextView textView = null;
    if(!lettersLoaded)
    {
      for(int i = 0; i < 26; i++)
        letterAvailable[i] = false;

      for(int i = 0; i < 26; i++)
      {
        Iterator iterator = ((ArrayList)activity.letterData.getLetters()).iterator();
        while(iterator.hasNext()) 
        {
          String letter = (String)iterator.next();
          if(letter.equals(BrowseCityActivity.letters[i]))
            letterAvailable[i] = true;
        }     
      }
    }
    if(view == null)
    {
      view = activity.inflater.inflate(R.layout.weather_grid_city_item, parent, false);
      textView = (TextView)view.findViewById(R.id.text);
      // The TextView itself is the tag, so recycled cells skip findViewById.
      view.setTag(textView);
    } else
    {
      textView = (TextView)view.getTag();
    }
    if(letterAvailable[position])
      textView.setTextColor(Color.BLACK);
    else
      textView.setTextColor(Color.GRAY);
    textView.setText(BrowseCityActivity.letters[position]);
    return view;
  }
}
