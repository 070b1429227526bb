/*
 * Builds the main tabbed screen, where each tab hosts a child activity started from an Intent.
 * Tabs are never taken out of the TabHost: hiding one sets its indicator view to GONE. Two tag
 * lists track the tabs, allTabs in TabHost order and visibleTabs for those shown. onCreate builds
 * the tabs, picks the start tab, routes tab taps through an interstitial ad and requests push
 * registration, and configuration changes are passed on to four of the tab activities when they
 * are loaded.
 */
package com.drabera.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.drabera.android.de.R;
import com.drabera.android.slf.SlfApplication;
import com.drabera.android.slf.activity.GameRostersActivity;
import com.drabera.android.slf.activity.InfoActivity;
import com.drabera.android.slf.activity.NewsActivity;
import com.drabera.android.slf.activity.SearchVideosActivity;
import com.drabera.android.slf.activity.StandingsActivity;
import com.drabera.android.slf.activity.TopScorersActivity;
import com.drabera.android.slf.activity.WeeksActivity;
import com.drabera.android.slf.service.ContentService;
import com.drabera.android.slf.util.Debug;
import com.drabera.android.slf.util.InterstitialManager;
import com.drabera.android.slf.util.Settings;
import com.drabera.android.slf.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SuperLig extends TabActivity implements TabHost.OnTabChangeListener  {
    /**
     * Tags currently shown; addTab returns early for a tag already here, and removeTab drops a tag
     * only when its tab exists.
     */
    private List <String> visibleTabs = new ArrayList<> ();
    /**
     * Every tag added to the TabHost, never removed; each is appended right after tabHost.addTab,
     * so index i matches tab widget child i, which findAnyTabByName relies on.
     */
    private List <String> allTabs = new ArrayList<> ();

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {        

        Log.d("lc", "superlig:onCreate");
        super.onCreate(savedInstanceState);       


        // Above that API level the thread policy permits every operation, so StrictMode flags
        // nothing run on this thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
              StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
              StrictMode.setThreadPolicy(policy);
        }
        
        Util.syncConfigLocaleWithUserPreference();
        ContentService cs = ContentService.getInstance();
        cs.resetBoardMessagesTimer();
        setContentView(R.layout.main);
        SlfApplication.setMainActivity(this);
        SlfApplication.setProgressBar(this.findViewById(R.id.pBar));

        TabHost tabHost = getTabHost();
        tabHost.setOnTabChangedListener(this);
        
        // Slot 0 is news or week, 1 is standings and 2 is currentweek. With news on, the start tab
        // is currentweek unless an initial news guid is set, which selects news at 0; with news
        // off, the week tab at 0 is chosen and this value is unused.
        int initialTab = 2;

        if (cs.isNewsOn()) {
        	if (cs.getInitialNewsGuid() != null) {
        		// news page will be first
                initialTab = 0;
        	}

    		addTab("news", 
    				getResources().getString(R.string.haberler), 
    				R.drawable.iconnews, NewsActivity.class, null, null);
    	} else {
    		addTab("week", getResources().getString(R.string.haftanin_maclari), 
    				R.drawable.weekson61, WeeksActivity.class, null, null);

    	}
               
        addTab("standings", getResources().getString(R.string.puan_tablosu), 
        		R.drawable.icopuandurumu, StandingsActivity.class, null, null);
        
        // Same activity as the week tab, with the extra "currentweek" put on its Intent.
        addTab("currentweek", 
        		getResources().getString(R.string.bu_hafta), 
        		R.drawable.iconcurrentweek, WeeksActivity.class, null, "currentweek");
        
        addTab("kadro", getResources().getString(R.string.kadro), R.drawable.icokadro, 
        		GameRostersActivity.class, null, null); 
                
        addTab("topscorers", getResources().getString(R.string.gol_kralligi_short), 
        		R.drawable.icongolkrali, TopScorersActivity.class, null, null);

        addTab("info", getResources().getString(R.string.hakkimizda), 
        		R.drawable.icobilgi, InfoActivity.class, null, null); 
        
        addTab("extras", getResources().getString(R.string.extras), 
        		R.drawable.icoyoutube, SearchVideosActivity.class, null, null);        

        // Hide these tabs
        removeTab("kadro");
        // Hidden tabs stay in the TabHost, so indices do not shift: kadro remains child 3 and
        // extras child 6, and addTab can show either again.
        removeTab("extras");

        if (cs.isNewsOn()) {
        	tabHost.setCurrentTab(initialTab);
        } else {
        	tabHost.setCurrentTab(0);
        }
                
        // Show an interstitial ad when a tab is touched, then perform the click
        View.OnTouchListener adListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                // Only the finger-up event is taken: returning true consumes it so the tab does
                // not switch yet, and the ad's close callback replays the click through
                // performClick. Other actions return false and are handled normally.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The view tag is the tab tag that addTab set on the indicator, letting each
                    // tab map to its own interstitial id.
                    int adId = InterstitialManager.getInstance().findInterstitialIdByTab((String) view.getTag());
                    InterstitialManager.getInstance().showAd(adId, new InterstitialManager.AdCloseListener() {
                        @Override
                        public void onAdClose() {
                            view.performClick();
                        }
                    }, null);
                    return true;
                }
                return false;
            }

        };
        
        for (int i = 0, n = tabHost.getTabWidget().getChildCount(); i < n; i++) {
            View tab = tabHost.getTabWidget().getChildAt(i);
            tab.setOnTouchListener(adListener);
        }
        
        // Register device for push notifications
        String registrationId = GCMRegistrar.getRegistrationId(this);
        // Registration is requested only when getRegistrationId returns an empty string; any other
        // id is only logged.
        if (registrationId.equals("")) {
            GCMRegistrar.register(this, Settings.getGCMSenderId());
        } else {
            Debug.d("Already registered " + registrationId);
        }
        
    }

    /*
     * Forward configuration changes to the tab activities that are already loaded,
     * so they can reload the relevant parts of their UIs.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	Debug.d("@@@ SuperLig.java, onConfigurationChanged called");
    	super.onConfigurationChanged(newConfig);
    	// Only kadro, info, week and news are forwarded; getActivity gives null for a tab whose
    	// activity has not started yet, and those are skipped.
    	Activity activityInTab;
    	
    	//kadro - game rosters
    	activityInTab = this.getLocalActivityManager().getActivity("kadro");
    	if (activityInTab != null) {
    		activityInTab.onConfigurationChanged(newConfig);
    	}

    	//info - BiZ KiMiZ
    	activityInTab = this.getLocalActivityManager().getActivity("info");
    	if (activityInTab != null) {
    		activityInTab.onConfigurationChanged(newConfig);
    	}
    	  
    	    	
    	//week - HAFTANIN MAÇLARI 
    	activityInTab = this.getLocalActivityManager().getActivity("week");
        if (activityInTab != null) { 
        	activityInTab.onConfigurationChanged(newConfig);
        }
        
    	//news - HABERLER
    	activityInTab = this.getLocalActivityManager().getActivity("news");
        if (activityInTab != null) {
        	activityInTab.onConfigurationChanged(newConfig);
        }

    }

    
    public boolean tabVisible(String tag) {
    	return visibleTabs.contains(tag);
    }
        
    
    /**
     * An already visible tag is left alone, a hidden tag that exists in the TabHost is made
     * visible again, and only a tag never added gets a new indicator and TabSpec. position, when
     * given, indexes visibleTabs and must be between 0 and its size; null appends. Synchronized
     * with removeTab so the lists change together.
     */
    public synchronized void addTab(String tag, String name, int imgRes,
            Class activity, Integer position, String extra) {
    	if (tabVisible(tag)) {
    		return;
    	}
    	
    	if (!showTab(tag)) {    	
    		// The tab layout must hold an ImageView at child 0 and a TextView at child 1, or the
    		// casts below fail.
    		LinearLayout tabView = (LinearLayout) View.inflate(this, R.layout.tab, null);
	        ImageView image = (ImageView) tabView.getChildAt(0);
	        image.setImageDrawable(getResources().getDrawable(imgRes));
	        	        
	        TextView textView = (TextView) tabView.getChildAt(1);
	        textView.setText(name);
	        textView.setTypeface(Util.FONT_CALIBRI);
	        
	        Intent intent = new Intent().setClass(this, activity);
	        if (extra != null) {
	        	intent.putExtra("com.drabera.tabpage.extra", extra);
	        }
	        
	        TabHost tabHost = getTabHost();
	        TabHost.TabSpec spec = tabHost.newTabSpec(tag).setIndicator(tabView).setContent(intent);
	        tabHost.addTab(spec);
	        allTabs.add(tag);
	        
	        tabView.setTag(tag);
	        
	        // This listener is set on the indicator itself, so performClick on this tab runs it,
	        // and it selects a WeeksActivity tab on its own: 0 when news is off, 2 when on.
	        if ("currentweek".equals(tag)) {
	        	View currentWeekTab = this.findAnyTabByName("currentweek");
	        	currentWeekTab.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clickedView) {
				        if (!ContentService.getInstance().isNewsOn()) {
				        	SlfApplication.getMainActivity().getTabHost().setCurrentTab(0);
				        } else {
				        	SlfApplication.getMainActivity().getTabHost().setCurrentTab(2); 
				        }
				        
				        // setCurrentTab has just made that WeeksActivity current, so the cast
				        // holds before loadCurrentWeek is called.
				        WeeksActivity w = (WeeksActivity) SlfApplication.getMainActivity().getLocalActivityManager().getCurrentActivity();
						Debug.d("Current activity is " + SlfApplication.getMainActivity().getLocalActivityManager().getCurrentId());
				        w.loadCurrentWeek();
				        
					}
					
				});
	        }
    	}
        
        if (position == null) {    
        	visibleTabs.add(tag);
        } else {
        	visibleTabs.add(position, tag);
        }
    }
    
    /**
     * hideTab fails only for a tag never added, so an unknown tag changes nothing; a hidden tag
     * stays in allTabs and the TabHost for a later addTab.
     */
    public synchronized void removeTab(String tag) {
    	if(hideTab(tag)) {
    		visibleTabs.remove(tag);
		}
    }
    
    
    private View findVisibleTabByName(String tag) {
    	TabHost tabHost = getTabHost();
    	int i = 0;
    	for (String s : visibleTabs) {
    		if (tag.equals(s)) {
    			return tabHost.getTabWidget().getChildTabViewAt(i);
    		}
    		i++;
    	}
    	return null;
    }
    
    private View findAnyTabByName(String tag) {
    	TabHost tabHost = getTabHost();
    	int i = 0;
    	for (String s : allTabs) {
    		if (tag.equals(s)) {
    			return tabHost.getTabWidget().getChildAt(i);
    		}
    		i++;
    	}
    	return null;
    }
    
    private boolean showTab(String tag) {
    	View v = findAnyTabByName(tag);
    	if (v != null) {
    		v.setVisibility(View.VISIBLE);
    		return true;
    	}
    	
    	return false;
    }
    
    private boolean hideTab(String tag) {
    	View v = findAnyTabByName(tag);
    	if (v != null) {
    		v.setVisibility(View.GONE);
    		return true;
    	}
    	
    	return false;
    }
    
	@Override
	public void onTabChanged(String tabId) {
		Util.setTabColor(getTabHost());
		// The cast assumes the extras activity is already current when this callback runs, so a
		// video search starts each time that tab is selected.
		if ("extras".equals(tabId)) {
			//if you switch to extras (youtube)
			//perform a search for videos.
			SearchVideosActivity searchVideos = (SearchVideosActivity) SlfApplication.getMainActivity().getLocalActivityManager().getCurrentActivity();
			searchVideos.searchVideos();
		}
	}
}
