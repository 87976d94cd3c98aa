/*
 * Frame layout for five switch items that fold into tilted positions and are then stood upright by
 * per-item animations. initItems is empty here, yet expandMenu and collapseMenu call it once and
 * then index five entries of items, showAnims and hideAnims, so those lists must be filled by an
 * override before either runs. collapseMenu places each item at a shared anchor, tilted by its
 * tiltAngles entry, and starts its hide animation. ViewAnimationListener, when attached to an
 * item's animation, calls showView at its end to make the item upright and visible at its tag
 * offset. A pulsing scale and a pulsing fade are set up once in the constructor for outside
 * callers to use.
 */
package com.evrotia.goscreenlock.theme.gravity.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.gravity.getjar.LocalizedDateFormat;
import com.evrotia.goscreenlock.theme.gravity.getjar.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitcherLayout extends FrameLayout implements View.OnClickListener, Lifecycle
{
    public AlphaAnimation fadeAnimation;
    public ScaleAnimation scaleAnimation;
    public Point screenSize;


    /**
     * Item views in switch order; placeView finds a view's tilt angle by its position in this
     * list.
     */
    public List items;
    public boolean animating;
    /**
     * One show and one hide animation per item; the slots start null.
     */
    public Animation[] showAnims;
    public Animation[] hideAnims;
    public int[] dragPos;
    public int lastIndex;
    public int pressedIndex;
    public int[] anchorPos;
    public int[] pivotPos;
    public int[] targetPos;
    public int[] shiftPos;
    public Intent launchIntent;
    public int[] switchTypes;
    public float[] tiltAngles;
    public Map extras;
    public int[] expandedPos;
    public int[] collapsedPos;
    public boolean scaleInited;
    public boolean alphaInited;
    public boolean themePreviewed;
    public boolean itemsSetup;
    public String previousState;
    public String currentState;
    public boolean looping;
    public int progress;
    public boolean paused;
    public BroadcastReceiver receiver;
    public Handler handler;
    public int minProgress;
    public int selectedIndex;
    public DragTouchListener callback;
    /**
     * Read once per instance and compared with 14 before every setRotation call, as that method
     * exists only from API level 14.
     */
    public int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Five entries, one per item; enabledFlags takes its length from this array.
     */
    public int[] positionIds = { 21, 20, 15, 5, 13 };

    /**
     * Drawable per item for the on state, in the same item order as offIcons.
     */
    public int[] onIcons =
    { R.drawable.gravity_switcher_wifi_on, R.drawable.gravity_switcher_gprs_on, R.drawable.gravity_switcher_bluetooth_on,
            R.drawable.gravity_switcher_ring_on, R.drawable.gravity_switcher_flashlight_on };
    
    public int[] offIcons =
    { R.drawable.gravity_switcher_wifi_off, R.drawable.gravity_switcher_gprs_off, R.drawable.gravity_switcher_bluetooth_off,
            R.drawable.gravity_switcher_ring_off, R.drawable.gravity_switcher_flashlight_off };

    /**
     * Field initialisers run before the instance initialiser block, so this array already exists
     * and holds five false entries.
     */
    public boolean enabledFlags[] = new boolean[positionIds.length];

    {
        anchorPos = new int[2];
        dragPos = new int[2];
        pivotPos = new int[2];
        targetPos = new int[2];
        shiftPos = new int[2];
        expandedPos = new int[2];
        collapsedPos = new int[2];
        // Tilt in degrees per item; placeView and expandMenu rotate by the negated value, so the
        // first item is turned to -90 degrees.
        tiltAngles = new float[]
        { 90F, 65F, 40F, 60F, 30F };
        switchTypes = new int[]
        { 0, 1, 2, 0, 0 };
        extras = new HashMap();
        items = new ArrayList();
        // -1 means no item is selected, pressed or last used yet.
        selectedIndex = -1;
        pressedIndex = -1;
        lastIndex = -1;
        showAnims = new Animation[5];
        hideAnims = new Animation[5];
        launchIntent = new Intent( "android.intent.action.MAIN" ); 
        scaleInited = false;
        alphaInited = false;
        themePreviewed = false;
        itemsSetup = false;
        previousState = "none";
        currentState = "none";
        looping = false;
        paused = false;
        // Fades between 10% and full alpha; repeat mode, count and duration are set in the
        // constructor.
        fadeAnimation = new AlphaAnimation( 0.1F, 1.0F );
        // Scales from 95% to 105% around the view's centre.
        scaleAnimation = new ScaleAnimation( 0.95F, 1.05F, 0.95F, 1.05F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F );
        // Half the design width by the design width scaled by 835/720; for a design width of 720
        // this gives (360, 835).
        screenSize = new Point( LayoutScale.designWidth / 2, (LayoutScale.designWidth * 835) / 720 );
        minProgress = 0;
        // Created during construction, so it is bound to the looper of the thread that builds the
        // view.
        handler = new Handler();

    }

    public SwitcherLayout( Context context )
    {
        super( context );
        // The initialiser has just cleared this flag, so the block runs once per instance: it
        // makes the scale pulse repeat without end, reversing each second and keeping its last
        // frame.
        if( !scaleInited )
        {
            scaleAnimation.setFillAfter( true );
            scaleAnimation.setRepeatMode( Animation.REVERSE );
            scaleAnimation.setRepeatCount( Animation.INFINITE );
            scaleAnimation.setDuration( 1000L );
            scaleInited = true;
        }

        if( !alphaInited )
        {
            fadeAnimation.setFillAfter( true );
            fadeAnimation.setRepeatMode( Animation.REVERSE );
            fadeAnimation.setRepeatCount( Animation.INFINITE );
            fadeAnimation.setDuration( 1500L );
            alphaInited = true;
        }
    }

    /**
     * cancel stops the running pulse and reset returns it to its start, so it can be started again
     * from the beginning.
     */
    public final void cancelScaleAnimation()
    {
        scaleAnimation.cancel();
        scaleAnimation.reset();
    }

    public final void cancelAlphaAnimation()
    {
        fadeAnimation.cancel();
        fadeAnimation.reset();
    }

    @Override
    public void onClick( View view )
    {

    }
    
    /**
     * Does nothing here; an override must put five views in items and five animations in each of
     * showAnims and hideAnims.
     */
    public void initItems()
    {
        
    }

    /**
     * With four floats RotateAnimation takes the pivot in absolute pixels; the end angle is kept
     * once the 350 ms run finishes.
     */
    public static Animation createRotateAnimation( float fromDegrees, float toDegrees, float pivotX, float pivotY )
    {
        Animation animation = new RotateAnimation( fromDegrees, toDegrees, pivotX, pivotY );
        animation.setFillEnabled( true );
        animation.setFillAfter( true );
        animation.setDuration( 350L );
        return animation;
    }

    /**
     * Hides the view, tilts it and moves it to the expanded or collapsed anchor.
     */
    private void placeView( View view, boolean expanded )
    {
        // The item stays hidden until showView makes it visible again.
        view.setVisibility( View.INVISIBLE );
        // A view that is not in items gives -1 here, and the tiltAngles lookup then throws.
        int index = items.indexOf( view );
        if( sdkVersion >= 14 )
        {
            view.setRotation( -tiltAngles[index] );
            // The inner switch-type view's own rotation is reset to zero, so it turns only with
            // its parent.
            view.findViewById( R.id.gravity_content_switch_type ).setRotation( 0F );
        }
        android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) view
                .getLayoutParams();
        // Both anchors hold the top margin first and the left margin second, and every item sent
        // to one side gets the same margins.
        layoutParams.topMargin = expanded ? expandedPos[0] : collapsedPos[0];
        layoutParams.leftMargin = expanded ? expandedPos[1] : collapsedPos[1];
        view.setLayoutParams( layoutParams );
    }

    /**
     * Called when an item's animation ends: the item stands upright, becomes visible and is shifted by
     * its tag offsets.
     */
    public final void showView( View view )
    {
        if( sdkVersion >= 14 )
        {
            view.setRotation( 0F );
            view.findViewById( R.id.gravity_content_switch_type ).setRotation( 0F );
        }
        view.setVisibility( View.VISIBLE );
        // the view's tag holds its {left, top} offset
        float[] offsets = (float[]) view.getTag();
        android.widget.FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) view
                .getLayoutParams();
        // The offsets are added to the current margins, so a second call without a new placeView
        // shifts the item twice.
        layoutParams.topMargin += offsets[1];
        layoutParams.leftMargin += offsets[0];
        view.setLayoutParams( layoutParams );
    }

    public final void expandMenu()
    {
        // Both menu methods test this flag, so whichever runs first calls initItems, and it is
        // never called again.
        if( !itemsSetup )
        {
            initItems();
            itemsSetup = true;
        }

        if( sdkVersion >= 14 )
        {
            // Only the rotation is reset before the show animations; unlike collapseMenu, the
            // margins stay as they are.
            for( int i = 0; i < 5; i++ )
            {
                ( (View) items.get( i ) ).setRotation( -tiltAngles[i] );
                ( (View) items.get( i ) ).findViewById( R.id.gravity_content_switch_type ).setRotation( 0F );
            }

        }

        for( int i = 0; i < 5; i++ )
            ( (View) items.get( i ) ).startAnimation( showAnims[i] );

    }

    public final void collapseMenu()
    {
        if( !itemsSetup )
        {
            initItems();
            itemsSetup = true;
        }

        // Items 0 to 2 go to the expanded anchor and items 3 and 4 to the collapsed one before any
        // hide animation starts.
        for( int i = 0; i < 5; i++ )
            if( i < 3 )
                placeView( (View) items.get( i ), true );
            else
                placeView( (View) items.get( i ), false );

        for( int i = 0; i < 5; i++ )
            ( (View) items.get( i ) ).startAnimation( hideAnims[i] );
    }

    /**
     * Returns where the origin (0,0) lands after turning it by angle degrees about (centerX,
     * centerY), clockwise on a screen with y pointing down; with centre (0,10), angle 0 gives
     * (0,0) and angle 90 gives (10,10).
     */
    public static float[] computeArcPosition( float angle, float centerX, float centerY )
    {
        float[] result = new float[2];
        float distance = (float) Math.sqrt( Math.pow( centerX, 2D ) + Math.pow( centerY, 2D ) );
        float offsetAngle = angle - (float) Math.toDegrees( Math.atan2( centerX, centerY ) );
        result[0] = (float) ( distance * Math.sin( Math.toRadians( offsetAngle ) ) ) + centerX;
        result[1] = centerY - (float) ( distance * Math.cos( Math.toRadians( offsetAngle ) ) );
        return result;
    }

    /**
     * Full month name for the current date, formatted by LocalizedDateFormat with this view's
     * context; getDayOfMonth uses "d", the day of month without a leading zero.
     */
    public final String getMonthName()
    {
        return LocalizedDateFormat.format( "MMMM", new Date(), getContext() ).toString();
    }

    public final String getDayOfMonth()
    {
        return LocalizedDateFormat.format( "d", new Date(), getContext() ).toString();
    }

    /**
     * Every Lifecycle callback in this class has an empty body.
     */
    @Override
    public void onCreate( Bundle bundle )
    {


    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onResume()
    {


    }

    @Override
    public void onPause()
    {

    }

    @Override
    public void onStop()
    {

    }

    @Override
    public void onSaveState( Bundle bundle )
    {

    }

    @Override
    public void onRestoreState( Bundle bundle )
    {

    }
}
