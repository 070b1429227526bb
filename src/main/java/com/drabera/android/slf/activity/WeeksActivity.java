/*
 * Lists the games of ContentService's selected week as "home - away" lines with long team names,
 * and opens the rosters tab when a game is tapped. onCreate either reselects the current week or
 * shows whatever week is already selected, depending on the tab extra. showSelectedWeek fetches
 * the week on the calling thread and keeps its games list, so click positions map back to Game
 * objects. A tap records the game id in ContentService, then adds the "kadro" tab on SuperLig and
 * switches to it.
 */
package com.drabera.android.slf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drabera.android.SuperLig;
import com.drabera.android.de.R;
import com.drabera.android.slf.SlfApplication;
import com.drabera.android.slf.model.Game;
import com.drabera.android.slf.service.ContentService;
import com.drabera.android.slf.util.Debug;
import com.drabera.android.slf.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WeeksActivity extends Activity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Initialised empty, so it is never null. Each successful load replaces it, and its index
     * order matches the adapter's rows, which onItemClick relies on.
     */
    private List<Game> games = new ArrayList<Game>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        listView = new ListView(this);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        // Only the value "currentweek" resets the selection. Any other value, or no extra, shows
        // the week already selected, which is the config's current week if none was ever selected.
        if ("currentweek".equals(getIntent().getStringExtra("com.drabera.tabpage.extra"))) {
            loadCurrentWeek();
        } else {
            showSelectedWeek();
        }
    }

    public void loadCurrentWeek() {
        ContentService cs = ContentService.getInstance();
        // selectWeek also drops the cached Week, so the week file is read again even when the same
        // number was already selected.
        cs.selectWeek(cs.getCurrentWeekNo());
        showSelectedWeek();
    }

    private void showSelectedWeek() {
        try {
            games = ContentService.getInstance().getSelectedWeekData().getGames();
        } catch (IOException e) {
            // On failure the previous games list and adapter are left as they were, and the user
            // gets the no-connection dialog.
            Debug.e(null, e);
            Util.alertNoConnection(this);
            return;
        }
        List<String> lines = new ArrayList<String>();
        for (Game game : games) {
            lines.add(Util.getLongTeamName(game.getHomeTeam().getName()) + " - "
                    + Util.getLongTeamName(game.getAwayTeam().getName()));
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes games directly, because the adapter was built from that list in the
        // same order.
        ContentService.getInstance().selectGame(games.get(position).getId());
        SuperLig main = SlfApplication.getMainActivity();
        main.addTab("kadro", getString(R.string.kadro), R.drawable.icokadro, GameRostersActivity.class, null, null);
        main.getTabHost().setCurrentTabByTag("kadro");
    }
}
