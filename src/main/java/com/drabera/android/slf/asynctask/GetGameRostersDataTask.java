/*
 * Loads the rosters of the activity's game off the main thread and hands the result back to
 * GameRostersActivity on the main thread. Any exception in the background step is stored and
 * passed along with a null game. The activity therefore receives either a filled game or an error,
 * and bysystem is passed through unchanged.
 */
package com.drabera.android.slf.asynctask;

import android.os.AsyncTask;

import com.drabera.android.slf.activity.GameRostersActivity;
import com.drabera.android.slf.model.Game;
import com.drabera.android.slf.service.ContentService;

public class GetGameRostersDataTask extends AsyncTask<Void, Void, Game> {
    private final GameRostersActivity activity;
    private final boolean bysystem;
    private Exception exception;

    public GetGameRostersDataTask(GameRostersActivity activity, boolean bysystem) {
        this.activity = activity;
        this.bysystem = bysystem;
    }

    @Override
    protected Game doInBackground(Void... params) {
        try {
            return ContentService.getInstance().loadGameRosters(activity.getGame());
        } catch (Exception e) {
            exception = e;
            return null;
        }
    }

    @Override
    protected void onPostExecute(Game game) {
        activity.handleGameRostersData(game, exception, bysystem);
    }
}
