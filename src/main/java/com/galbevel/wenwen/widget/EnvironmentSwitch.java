/*
 * Offers a popup for choosing which API environment the app talks to, then restarts the app into
 * that choice. show builds a fresh instance whose ListPopupWindow lists every ApiUrl.Environment
 * except RELEASE. Tapping a row passes that entry to environmentSwitch, which unbinds the account,
 * clears preferences and destroys databases before restarting the process.
 */
package com.galbevel.wenwen.widget;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.common.config.ApiUrl;
import com.galbevel.wenwen.data.source.db.DatabaseHelper;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentSwitch implements android.widget.AdapterView.OnItemClickListener {

    /**
     * Holds the environments in adapter order, so a row position from onItemClick indexes straight
     * into this list.
     */
    private List<ApiUrl.Environment> environments;
    private ListPopupWindow mListPopupWindow;
    private Context mContext;

    public static void show(Context context, View anchor) {
        EnvironmentSwitch environmentSwitch = new EnvironmentSwitch(context);
        environmentSwitch.mListPopupWindow.setAnchorView(anchor);
        environmentSwitch.mListPopupWindow.show();
    }

    public static String currentEnvironment() {
        return PreferencesHelper.getEnvironment().toString();
    }

    private EnvironmentSwitch(Context context) {
        environments = new ArrayList<>();
        mContext = context;
        mListPopupWindow = new ListPopupWindow(context);

        for (ApiUrl.Environment env : ApiUrl.Environment.values()) {
            if (env == ApiUrl.Environment.RELEASE) continue;
            environments.add(env);
        }
        mListPopupWindow.setAdapter(new ArrayAdapter<>(context,android.R.layout.simple_list_item_1, environments));
        mListPopupWindow.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
        environmentSwitch(environments.get(i));
    }

    private void environmentSwitch(ApiUrl.Environment environment) {
        // Picking the environment already in use does nothing, so no data is wiped and no restart
        // happens.
        if (!MyApplication.getInstance().getEnvironment().equals(environment)) {
            MyApplication.getInstance().unbindAliCloudAccount();
            PreferencesHelper.clear();
            // The new environment is written only after clear has run, so the wipe cannot discard
            // the newly chosen value.
            PreferencesHelper.setEnvironment(environment);
            DatabaseHelper.destroyAll();
            // The restart comes last, so the new process starts with the stored environment and
            // without the old databases.
            ProcessPhoenix.triggerRebirth(mContext);
        }

    }

}
