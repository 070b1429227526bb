/*
 * Shows the lineups, coaches, stadium and referees for the game selected in ContentService, with a
 * banner ad. While the activity is resumed, a Timer runs a periodic task on its own thread: it
 * calls ContentService.refresh and then either starts a GetGameRostersDataTask, re-renders on the
 * UI thread when a different game is now selected, or just stops the loading indicator.
 * handleGameRostersData stores the rosters, renders every view and records which game is
 * displayed. gameRosters and displayingGameId are volatile because the timer thread reads what the
 * UI thread writes. onResume must set gameId before the timer's getGame calls use it, and onPause
 * cancels the timer.
 */
package com.drabera.android.slf.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drabera.android.de.R;
import com.drabera.android.slf.SlfApplication;
import com.drabera.android.slf.asynctask.GetGameRostersDataTask;
import com.drabera.android.slf.model.Game;
import com.drabera.android.slf.model.GameRosters;
import com.drabera.android.slf.model.RosterPlayer;
import com.drabera.android.slf.model.SpecialWeekData;
import com.drabera.android.slf.service.ContentService;
import com.drabera.android.slf.util.Debug;
import com.drabera.android.slf.util.InterstitialManager;
import com.drabera.android.slf.util.Settings;
import com.drabera.android.slf.util.Util;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameRostersActivity extends Activity {

    private TextView txtHeader;


    private TextView txtSoccerFieldName;
    private TextView txtRefrees;

    private TextView txtHometeamName;
    private TableLayout tblHomeFirst11;
    private TableLayout tblHomeSubs;
    private TextView txtHomeCoach;

    private TextView txtAwayTeamName;
    private TableLayout tblAwayFirst11;
    private TableLayout tblAwaySubs;
    private TextView txtAwayCoach;

    private ContentService cs;

    /**
     * Id of the selected game, copied in onResume and used by getGame to look the game up in the
     * selected week's data.
     */
    private int gameId;
    private volatile GameRosters gameRosters;

    private Timer timer;
    /**
     * Global id of the game last rendered, built by getGlobalGameId; the timer compares against it
     * to decide whether a re-render is needed.
     */
    private volatile String displayingGameId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.gamerosters);

        cs = ContentService.getInstance();

        initializeUIElements();

        AdView mAdView = findViewById(R.id.gameRostersAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    private void initializeUIElements() {
        txtHeader = findViewById(R.id.rostersHeader);

        txtSoccerFieldName = findViewById(R.id.rostersSoccerFieldName);
        txtRefrees = findViewById(R.id.rostersRefrees);

        txtHometeamName = findViewById(R.id.rostersHomeTeamName);
        tblHomeFirst11 = findViewById(R.id.rostersHomeFirst11);
        tblHomeSubs = findViewById(R.id.rostersHomeSubs);
        txtHomeCoach = findViewById(R.id.rostersHomeCoach);

        txtAwayTeamName = findViewById(R.id.rostersAwayTeamName);
        tblAwayFirst11 = findViewById(R.id.rostersAwayFirst11);
        tblAwaySubs = findViewById(R.id.rostersAwaySubs);
        txtAwayCoach = findViewById(R.id.rostersAwayCoach);

    }

    @Override
    public void onBackPressed() {
        // The back action runs only after the interstitial closes, through the close listener.
        InterstitialManager.getInstance().showAd(10, new InterstitialManager.AdCloseListener() {
            @Override
            public void onAdClose() {
                Util.performSpecialBack(GameRostersActivity.this);

            }
        }, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Util.syncConfigLocaleWithUserPreference();
        // Setting the content view again creates new views, so initializeUIElements must re-bind
        // every field before anything renders, and the banner ad is loaded afresh.
        setContentView(R.layout.gamerosters);

        initializeUIElements();
        ((AdView) findViewById(R.id.gameRostersAdView)).loadAd(new AdRequest.Builder().build());
        try {
                Util.startProgressIndicator();
                // A full reload is started because the rebuilt views are empty.
                this.startLoadingGameRosters(true);
        }
        catch (Exception e) {
            Debug.e(null, e);
        }
    }


    protected void startLoadingGameRosters(boolean bysystem) {
        new GetGameRostersDataTask(this,bysystem).execute();
    }

    /**
     * Created lazily because stopTimer nulls the field: a cancelled java.util.Timer cannot
     * schedule new tasks, so each startTimer after a pause needs a fresh one.
     */
    private Timer getTimer() {
        if (timer == null) {
            timer = new Timer();

        }
        return timer;
    }

    @Override
    protected void onResume() {
        Debug.d("GR:IN RESUME");
        super.onResume();
            try {
                // With no game selected, the method returns before tracking and before the timer
                // starts, so nothing is loaded.
                if (cs.getSelectedGame() == null) {
                    return;
                }
                this.gameId = cs.getSelectedGame().getId();
            } catch (IOException e) {
                Debug.e(null, e);
                Util.alertNoConnection(this);
                // A failed lookup shows the no-connection alert and also leaves the timer stopped.
                return;
            }

        Tracker t = ((SlfApplication) this.getApplication()).getTracker(SlfApplication.TrackerName.APP_TRACKER);
        t.setScreenName("Game Rosters");
        t.send(new HitBuilders.AppViewBuilder().setCustomDimension(1, Settings.getOriginalLigId()).build());

        Util.startProgressIndicator();
        startTimer();
    }

    @Override
    protected void onPause() {
        Debug.d("GR:IN PAUSE");
        super.onPause();
        stopTimer();
    }

    private void startTimer() {
        TimerTask timerTask = new TimerTask() {
            public void run() {
                Game aGame;
                try {
                    aGame = GameRostersActivity.this.getGame();
                } catch (IOException e) {
                    Debug.e(null, e);                    
                    // stop displaying loading indicator
                    // we have no way to refresh the data or not

                    GameRostersActivity.this.runOnUiThread(Util.StopLoadingIndicatorCall);

                    return;
                }

                // The second condition forces a load on the first run, when no rosters have been
                // fetched yet, even if refresh reports no new data.
                if (cs.refresh(aGame.getWeek(), aGame.getWeek().getNo(), aGame, aGame.getId(), 2)
                        || GameRostersActivity.this.gameRosters == null) {
                    // New data, reload the rosters
                    Debug.d("New gr data detected, data refreshed");
                    GameRostersActivity.this.startLoadingGameRosters(true);
                } else {
                    // no new data; render it only if a different game
                    // than the one being displayed is selected
                    String newlyRetrievedGameId = GameRostersActivity.this.getGlobalGameId(aGame);
                    // Example: with lig id 1, a displayed id of "1_5_42" and a newly selected game
                    // 43 in week 5 gives "1_5_43", so the UI re-renders from the game without
                    // starting a fetch.
                    if (!newlyRetrievedGameId.equals(GameRostersActivity.this.displayingGameId)) {
                        GameRostersActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                GameRostersActivity.this.handleGameRostersData(aGame, null, true);
                            }
                        });
                    } else {
                        // aGame gameId is the same as one being displayed,
                        // just stop the loading indicator
                        GameRostersActivity.this.runOnUiThread(Util.StopLoadingIndicatorCall);
                    }
                }

            }
        };

        Debug.d("GR:TIMER CREATED, SCHEDULE THE PERIODIC TASK");
        // First run after 1 ms, then every interval; for example an interval of 30 seconds gives a
        // period of 30000 ms. The interval must be positive, because Timer.schedule rejects a
        // period of zero or less.
        this.getTimer().schedule(timerTask, 1,
                1000L * cs.getGameRostersRefreshIntervalSeconds());
        Debug.d("GR:TASK SCHEDULED");
    }

    private void stopTimer() {
        if (timer != null) {
            // cancel stops future runs; a run already executing still finishes.
            timer.cancel();
            timer = null;
            Debug.d("GR:TIMER CANCELED");
        }
    }

    public Game getGame() throws IOException {
        return cs.getSelectedWeekData().getGameById(gameId);
    }

    private void renderAllUI() throws IOException {
        Debug.d("@@@ renderAllUI entered");
        Game game = getGame();
        GameRosters rosters = gameRosters;
        Debug.d("@@@ after rosters fetched");
        SpecialWeekData swd = getSpecialWeekData(game.getWeek().getNo());
        String header = null;
        if (swd != null) {
            header = swd.getTitle();
        } else { 
            // Ordinary weeks use the x_hafta string with its WEEK_NO placeholder replaced, for
            // example "12" for week 12; the number comes from the selected week, not from the
            // game.
            header = getResources().getString(R.string.x_hafta).replace("WEEK_NO", "" + cs.getSelectedWeekNo()) ;
        }
        this.txtHeader.setText(header);

        // When no rosters are held, only the header changes and the other views keep their
        // previous text.
        if (rosters != null) {
            txtSoccerFieldName.setText(rosters.getStadium());
            if (rosters.getRefrees() != null) {
                // Names are joined with a separator, for example ["A","B"] becomes "A, B". An
                // empty list gives an empty string.
                txtRefrees.setText(TextUtils.join(", ", rosters.getRefrees()));
            }

            txtHometeamName.setText(Util.getLongTeamName(game.getHomeTeam()
                    .getName()));
            txtHomeCoach.setText(rosters.getHomeCoach());

            txtAwayTeamName.setText(Util.getLongTeamName(game.getAwayTeam()
                    .getName()));
            txtAwayCoach.setText(rosters.getAwayCoach());
        }
        Debug.d("@@@ before renderTables");
        this.renderTables();
        Debug.d("@@@ after renderTables");
    }

    private void renderTables() {
        if (gameRosters == null) {
            return;
        }

        renderRosterTable(gameRosters.getHome11(), tblHomeFirst11);
        renderRosterTable(gameRosters.getHomeSubs(), tblHomeSubs);
        renderRosterTable(gameRosters.getAway11(), tblAwayFirst11);
        renderRosterTable(gameRosters.getAwaySubs(), tblAwaySubs);
    }

    private void renderRosterTable(List<RosterPlayer> players,
            TableLayout tbl) {
        int i = 0;
        if (players != null) {
            for (RosterPlayer player : players) {
                // Existing rows are reused by index and only missing rows are added; rows beyond
                // the new list size are removed after the loop.
                TableRow row = (TableRow) tbl.getChildAt(i);
                if (row != null) {
                    // table row for this number exists
                    this.updateRow(row, player, i);
                } else {
                    // create a new table row
                    // it does not already exist
                    tbl.addView(this.makeRow(player, i));
                }
                i++;
            }
        }
        // Example: a table with 11 rows and a list of 3 players updates rows 0 to 2, then
        // removeViews(3, 8) drops the other 8; a null list leaves i at 0 and clears the table.
        tbl.removeViews(i, tbl.getChildCount() - i);
    }

    private TableRow makeRow(RosterPlayer player, int i) {
        TableRow row = (TableRow) View.inflate(this, R.layout.gamerosterrow,
                null);
        this.updateRow(row, player, i);
        return row;
    }

    private void updateRow(TableRow row, RosterPlayer player, int i) {
        // Assumes the row layout holds two TextViews: the player number at child 0 and the name at
        // child 1.
        TextView cell = (TextView) row.getChildAt(0);
        cell.setText("" + player.getNumber());
        cell = (TextView) row.getChildAt(1);
        cell.setText(player.getName());
    }

    // if isPeriodicRefresh, then nothing special happens other than updating
    // the UI
    public void handleGameRostersData(Game game, Exception e,
            boolean isPeriodicRefresh) {
        // An error stops the indicator and leaves the current display as it is; the no-connection
        // alert shows only for an IOException outside a periodic refresh.
        if (e != null) {
            Util.stopProgressIndicator();
            if (e instanceof IOException) {
                // if no connection, alert the user unless this is a periodic refresh
                if (!isPeriodicRefresh)
                    Util.alertNoConnection(this);
            }
            Debug.e(null, e);
            return;
        }

        // set the values on UI
        try {
            gameRosters = game.getGameRosters();
            renderAllUI();
            // Recorded only after a successful render, so when rendering fails the next timer run
            // still sees the old id.
            this.displayingGameId = this.getGlobalGameId(getGame());
        } catch (IOException e1) {
            Debug.e(null, e1);
            Util.stopProgressIndicator();
            Util.alertNoConnection(this);
        }

        Util.stopProgressIndicator();
    }

    private String getGlobalGameId(Game game) {
        // Joins the lig id, week number and game id with underscores, so the same game id in
        // another week gives a different key.
        return Settings.getLigId() + "_" + game.getWeek().getNo() + "_"
                + game.getId();
    }

    private SpecialWeekData getSpecialWeekData(int weekNo) {
        // Null for ordinary weeks; for a special week, the entry is looked up in the
        // ContentService data by week number.
        return Util.isSpecialWeek(weekNo) ? 
                cs.getSpecialWeeksData().get(weekNo) :null;
        
    }
    
}
