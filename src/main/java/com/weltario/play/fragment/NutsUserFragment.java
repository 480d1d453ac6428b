/*
 * Builds a user-center screen that lists account actions as tiles and shows the user's coin
 * balance. onCreateView loads the UserConfig row "1" and then calls setupViews. setupViews parses
 * the SDK init JSON cached in shared preferences and filters its component list in place by
 * visibility, account type and login-provider flags. It then hands the list to ItemAdapter. The
 * balance request answers through a ResponseCallback that posts a Message to BalanceHandler, which
 * writes the count into the view. A tile click acts on its typeCode: it swaps the fragment in the
 * "nuts_empty" container, opens NutsPayActivity, or runs a Google or Facebook sign-in followed by
 * a bind request that uses the stored ticket.
 */
package com.weltario.play.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.weltario.play.activity.NutsPayActivity;
import com.weltario.play.bean.BlanceBean;
import com.weltario.play.bean.SDKInit;
import com.weltario.play.bean.SucessBean;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.NutsDialogInfoCallback;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.core.GoogleSignInHelper;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.LoginManager;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsSharePrefence;
import com.weltario.play.utils.NutsToast;
import com.weltario.play.view.Titanic;
import com.weltario.play.view.TitanicTextView;

import java.util.List;

/**
 * The filtered userCenterComponents list is shared by setupViews, which removes entries, and
 * ItemAdapter, which reads entries by position, so the list must be final before the adapter is
 * set.
 */
public class NutsUserFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private TextView userIdText;
    private TextView userIdCountText;
    private TextView ncoinText;
    /**
     * Created on every onCreateView. It is passed to the Facebook login and receives activity
     * results in onActivityResult.
     */
    private CallbackManager callbackManager;
    private GridView itemGrid;
    /**
     * Assigned by the ItemAdapter constructor and used in getView. It is separate from the
     * inflater parameter of onCreateView.
     */
    private LayoutInflater inflater;

    /**
     * Holds the list object parsed from the cached JSON; setupViews mutates it in place and
     * adapter positions index into it directly.
     */
    List<SDKInit.DataBean.UserCenterComponentListBean> userCenterComponents;

    /**
     * Row "1" loaded in onCreateView; its user type drives both the filtering in setupViews and
     * the typeCode 1 click path.
     */
    private UserConfig userConfig;
    private ItemAdapter adapter;
    /**
     * The Message.what value that loadBalance posts and BalanceHandler matches.
     */
    private static final int BALANCE = 99;
    private Handler balanceHandler;


    /**
     * The Bundle is empty and nothing in this class reads arguments back.
     */
    public static NutsUserFragment newInstance() {
        Bundle args = new Bundle();
        NutsUserFragment fragment = new NutsUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs userConfig loaded beforehand, because the filter loops call getUserType on it. Steps
     * run in order: set up the host's title bar, bind views, filter the list, set the adapter,
     * then request the balance.
     */
    private void setupViews(View view) {

        // These ids are looked up in the hosting activity's layout, not in this fragment's view.
        // The title bar shows the close button and the user-center title, and hides the logo and
        // the back button.
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_logo", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setVisibility(View.VISIBLE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_back", "id")).setVisibility(View.GONE);
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id")).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_message", "id"))).setText(StringResources.getInstance().getString("nutsplay_viewstring_usercenter"));
        // Closing finishes the whole hosting activity, not just this fragment.
        getActivity().findViewById(ResourceHelper.getResourceId(getContext(), "design_close", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        userIdText = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "user_infos_id", "id"));
        userIdText.setText(StringResources.getInstance().getString("nutsplay_viewstring_account_id"));
        userIdCountText = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "user_infos_id_count", "id"));
        // The shown id comes from SdkConfig, not from the userConfig row.
        userIdCountText.setText(String.valueOf(SdkConfig.getLoginUserId()));
        ncoinText = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "user_infos_nco_id", "id"));
        itemGrid = (GridView) view.findViewById(ResourceHelper.getResourceId(getContext(), "user_infos_item", "id"));
        NutsSharePrefence nutsSharePrefence = new NutsSharePrefence(getContext());
        Gson gson = new Gson();
        // The init response cached under "NUTS_USER_BEAN" is parsed again on every view creation.
        // If nothing is stored, or getData() is null, the component list counts as missing.
        SDKInit sdkInit = gson.fromJson(nutsSharePrefence.loadString("NUTS_USER_BEAN"), SDKInit.class);
        userCenterComponents = sdkInit == null || sdkInit.getData() == null ? null : sdkInit.getData().getUserCenterComponentList();
        // Without a component list the activity is closed and the method returns early, so no
        // adapter is set and no balance request is made.
        if (userCenterComponents == null) {
            getActivity().finish();
            return;
        }
        // Drop hidden components
        for (int i = 0; i < userCenterComponents.size(); i++) {
            if (!userCenterComponents.get(i).isShow()) {
                userCenterComponents.remove(i);
                i--;
            }
        }

        // Facebook and Google accounts cannot bind another social account
        for (int i = 0; i < userCenterComponents.size(); i++) {
            // The account-type test does not depend on i, so for any other account type this loop
            // removes nothing. For Facebook and Google accounts it drops typeCode 6 entries and
            // entries whose name is "bindGoogle", matched by name rather than by typeCode.
            if (userConfig.getUserType().equals("NUTS_USER_FACEBOOK") || userConfig.getUserType().equals("NUTS_USER_GOOGLE")) {

                if (userCenterComponents.get(i).getTypeCode() == 6) {
                    userCenterComponents.remove(i);
                    i--;
                    continue;
                }
                if (userCenterComponents.get(i).getName().equals("bindGoogle")) {
                    userCenterComponents.remove(i);
                    i--;
                }
            }
        }

        for (int i = 0; i < userCenterComponents.size(); i++) {
            // Each removal is followed by continue, because the later checks would otherwise read
            // index i again after the list has shrunk. Example: a one-element list with typeCode 6
            // and Facebook login off becomes empty at i=0, and a following get(0) would throw
            // IndexOutOfBoundsException. The last check in the loop needs no continue because
            // nothing follows it.
            if (!SdkConfig.isShowFacebookLogin()) {
                if (userCenterComponents.get(i).getTypeCode() == 6) {
                    userCenterComponents.remove(i);
                    i--;
                    continue;
                }
            }
            // Read as a static field here, unlike the getter used for the Facebook flag above.
            if (!SdkConfig.showGoogleLogin) {
                if (userCenterComponents.get(i).getName().equals("bindGoogle")) {
                    userCenterComponents.remove(i);
                    i--;
                    continue;
                }
            }

            // Guest accounts lose typeCode 1 entries.
            if (userConfig.getUserType().equals("NUTS_USER_GUEST")) {
                if (userCenterComponents.get(i).getTypeCode() == 1) {
                    userCenterComponents.remove(i);
                    i--;
                    continue;
                }
            }

            // NUTS_USER_NUTS accounts lose typeCode 8 entries.
            if (userConfig.getUserType().equals("NUTS_USER_NUTS")) {
                if (userCenterComponents.get(i).getTypeCode() == 8) {
                    userCenterComponents.remove(i);
                    i--;
                }
            }
        }

        // Entries with typeCode 3, 4, 5 or 9 are removed here whatever the flags or account type,
        // using the same remove-and-step-back pattern.
        for (int i = 0; i < userCenterComponents.size(); i++) {
            if (userCenterComponents.get(i).getTypeCode() == 3) {
                userCenterComponents.remove(i);
                i--;
                continue;
            }
            if (userCenterComponents.get(i).getTypeCode() == 4) {
                userCenterComponents.remove(i);
                i--;
                continue;
            }
            if (userCenterComponents.get(i).getTypeCode() == 5) {
                userCenterComponents.remove(i);
                i--;
                continue;
            }
            if (userCenterComponents.get(i).getTypeCode() == 9) {
                userCenterComponents.remove(i);
                i--;
            }
        }


        // Created only after all filtering is done. getCount reads the list size whenever the grid
        // lays out.
        adapter = new ItemAdapter();
        itemGrid.setAdapter(adapter);


        // Both orientations set two columns; any other orientation value keeps the column count
        // from the layout.
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
             itemGrid.setNumColumns(2);
          }
        else if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT)
        {    itemGrid.setNumColumns(2);

        }
		
		TextView ncoinLabel = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "ncoin", "id"));
		
		// Matches any language string that contains "ar". Such a string makes the label start with
		// U+200F, the Unicode right-to-left mark, which affects how the label and colon are
		// ordered in bidirectional text.
		if (SdkConfig.getLanguage().contains("ar")){
			ncoinLabel.setText("\u200fNcoin:");
		}
		
        // The handler must exist before loadBalance, because its callback posts to it. The text
        // shows "0" until a successful reply replaces it.
        balanceHandler = new BalanceHandler();
        ncoinText.setText("0");
        loadBalance();
    }


    /**
     * Made with the no-argument Handler constructor inside setupViews, so it is bound to the
     * Looper of the thread that built the views. handleMessage therefore runs there, whichever
     * thread delivers the network reply.
     */
    class BalanceHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BALANCE:
                    if (msg.getData() != null) {
                        if (ncoinText != null) {
                            ncoinText.setText(String.valueOf(msg.getData().getInt("count")));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Loads row "1" again instead of using the userConfig field. No request is sent when the row
     * is missing, and onError does nothing, so in both cases the text stays "0".
     */
    private void loadBalance() {
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        UserConfig config = databaseManager.getDao(UserConfig.class).findById("1");
        if (config != null) {
            NutsGameSDK.getInstance().UserBlance(new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {
                    BlanceBean beanInfo = NutsGameUtils.getInstance().StringToBaen(responseString, BlanceBean.class);
                    // Only a parsed reply with the success code posts a message; getData() is
                    // stored under the key "count" that BalanceHandler reads.
                    if (beanInfo != null && beanInfo.getCode() == NutsConstant.SuccessCode) {
                        Message msg = new Message();
                        msg.what = BALANCE;
                        Bundle bundle = new Bundle();
                        bundle.putInt("count", beanInfo.getData());
                        msg.setData(bundle);
                        balanceHandler.sendMessage(msg);
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            }, config.getTicket());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout parameters are not resolved
        // against a container.
        rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_user", "layout"), null);
        callbackManager = CallbackManager.Factory.create();
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        // Must come before setupViews, which reads userConfig in its filter loops and in tile
        // clicks.
        userConfig = databaseManager.getDao(UserConfig.class).findById("1");
        setupViews(rootView);
        return rootView;
    }

    /**
     * Does nothing; tiles use the listeners that getView sets.
     */
    @Override
    public void onClick(View v) {

    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Forwards results to the Facebook CallbackManager so the login started from a typeCode 6 tile
     * can finish. The super call runs only while callbackManager is null, which is before
     * onCreateView has run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Items are identified by position: getItem and getItemId both return the position, and
     * getView reads the component at that position in userCenterComponents.
     */
    class ItemAdapter extends BaseAdapter {

        /**
         * Sets the fragment's inflater field rather than one local to the adapter.
         */
        public ItemAdapter() {
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return userCenterComponents.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern: a new row view stores its child views in a tag, and a
         * recycled row gets them back from that tag. Each typeCode block sets background, icon and
         * title. A code outside 1 to 9 keeps whatever the recycled view showed last.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_item_user", "layout"), null, false);
                holder = new ItemViewHolder();
                holder.icon = (ImageView) convertView.findViewById(ResourceHelper.getResourceId(getContext(), "user_item_img", "id"));
                holder.titleText = (TitanicTextView) convertView.findViewById(ResourceHelper.getResourceId(getContext(), "user_item_tv", "id"));
                holder.layout = (LinearLayout) convertView.findViewById(ResourceHelper.getResourceId(getContext(), "item_user", "id"));
                convertView.setTag(holder);
            } else {

                holder = (ItemViewHolder) convertView.getTag();
            }

            // A new Titanic is created and started on the title each time a row is bound,
            // including recycled rows.
            Titanic titanic = new Titanic();
            titanic.start(holder.titleText);
            if (userCenterComponents.get(position).getTypeCode() == 1) {
                holder.layout.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "com_weltario_button_user_email", "drawable"));
                holder.icon.setImageResource(ResourceHelper.getResourceId(getContext(), "nuts_user_emial", "drawable"));
                holder.titleText.setText(StringResources.getInstance().getString("nutsplay_viewstring_bindemail"));
            }
            if (userCenterComponents.get(position).getTypeCode() == 2) {
                holder.layout.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "com_weltario_button_background_switch","drawable"));
                holder.icon.setImageResource(ResourceHelper.getResourceId(getContext(), "nuts_logo_user", "drawable"));
                holder.titleText.setText(StringResources.getInstance().getString("switchAccount"));

            }

            if (userCenterComponents.get(position).getTypeCode() == 3) {
                holder.layout.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "com_weltario_button_user_gift", "drawable"));
                holder.icon.setImageResource(ResourceHelper.getResourceId(getContext(), "nuts_user_git", "drawable"));
                holder.titleText.setText(StringResources.getInstance().getString("nutsplay_viewstring_giftcard"));
            }

            if (userCenterComponents.get(position).getTypeCode() == 4) {
                holder.layout.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "com_weltario_button_user_pay", "drawable"));
                holder.icon.setImageResource(ResourceHelper.getResourceId(getContext(), "nuts_user_pay", "drawable"));
                holder.titleText.setText(StringResources.getInstance().getString("nutsplay_viewstring_recharge"));

            }
            if (userCenterComponents.get(position).getTypeCode() == 5) {
                holder.layout.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "com_weltario_button_user_email", "drawable"));
                holder.icon.setImageResource(ResourceHelper.getResourceId(getContext(), "nuts_user_facebook", "drawable"));
                holder.titleText.setText(StringResources.getInstance().getString("nutsplay_viewstring_cscenter"));
            }

            if (userCenterComponents.get(position).getTypeCode() == 6) {
                holder.layout.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "com_weltario_button_user_facebook", "drawable"));
                holder.icon.setImageResource(ResourceHelper.getResourceId(getContext(), "nuts_user_facebook", "drawable"));
                holder.titleText.setText(StringResources.getInstance().getString("46"));
            }

            if (userCenterComponents.get(position).getTypeCode() == 7) {
                holder.layout.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "com_weltario_button_background_login", "drawable"));
                holder.icon.setImageResource(ResourceHelper.getResourceId(getContext(), "google", "drawable"));
                holder.titleText.setText(StringResources.getInstance().getString("bindGoogle"));
            }
            if (userCenterComponents.get(position).getTypeCode() == 8) {
                holder.layout.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "com_weltario_button_background_bindnuts", "drawable"));
                holder.icon.setImageResource(ResourceHelper.getResourceId(getContext(), "user", "drawable"));
                holder.titleText.setText(StringResources.getInstance().getString("nutsplay_viewstring_Bind_Account"));
            }
            if (userCenterComponents.get(position).getTypeCode() == 9) {
                holder.layout.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "com_weltario_button_user_email", "drawable"));
                holder.icon.setImageResource(ResourceHelper.getResourceId(getContext(), "nuts_user_pay", "drawable"));
                holder.titleText.setText(StringResources.getInstance().getString("nutsplay_viewstring_signout"));
            }

            // A new listener is attached on every bind. It captures the final position and reads
            // the list entry at click time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For typeCode 1, guests first see a confirm dialog and, on a true result, get
                    // NutsBindNutsFragment with false. Other account types go straight to
                    // NutsBindFragment.
                    if (userCenterComponents.get(position).getTypeCode() == 1) {
                        NutsConstant.SettingTAG = true;
                        if (userConfig.getUserType().equals("NUTS_USER_GUEST")) {
                            NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("30"), StringResources.getInstance().getString("nutsplay_viewstring_confirm"), new NutsDialogInfoCallback() {
                                @Override
                                public void onResult(boolean result) {
                                    if (result) {
                                        getActivity().getSupportFragmentManager().beginTransaction()
                                                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                                .replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsBindNutsFragment.newInstance(false))
                                                .commit();
                                    }
                                }
                            });

                        } else
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                    .replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsBindFragment.newInstance())
                                    .commit();

                    }

                    // The fragment class is chosen by NutsConstant.loginWithVI each time the tile
                    // is clicked.
                    if (userCenterComponents.get(position).getTypeCode() == 2) {
						getActivity().getSupportFragmentManager().beginTransaction()
						.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
						.replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"),NutsConstant.loginWithVI ? NutsLoginFragment.newInstance() : NutsLoginFragment_En.newInstance())
						.commit();

                    }

                    // finish() only marks the activity as finishing and does not return, so the
                    // Intent to NutsPayActivity with Action "Facebook" still starts from the same
                    // activity reference.
                    if (userCenterComponents.get(position).getTypeCode() == 3) {
                        getActivity().finish();
                        NutsConstant.SettingTAG = true;
                        Intent intent = new Intent(getActivity(), NutsPayActivity.class);
                        intent.putExtra("Action", "Facebook");
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }

                    // typeCode 4 only sets the flag; nothing is opened.
                    if (userCenterComponents.get(position).getTypeCode() == 4) {
                        NutsConstant.SettingTAG = true;
                    }

                    // Opens NutsPayActivity with Action "CostomerHome" after finishing the current
                    // activity, in the same order as typeCode 3.
                    if (userCenterComponents.get(position).getTypeCode() == 5) {

                        NutsConstant.SettingTAG = true;
                        getActivity().finish();
                        NutsConstant.SettingTAG = true;
                        Intent intent = new Intent(getActivity(), NutsPayActivity.class);
                        intent.putExtra("Action", "CostomerHome");
                        getActivity().startActivity(intent);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    // Opens the same bind fragment as the guest path of typeCode 1, without a
                    // confirm dialog.
                    if (userCenterComponents.get(position).getTypeCode() == 8) {
                        NutsConstant.SettingTAG = true;
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                                .replace(ResourceHelper.getResourceId(getContext(), "nuts_empty", "id"), NutsBindNutsFragment.newInstance(false))
                                .commit();
                    }

                    // typeCode 7 runs Google sign-in. On success it reloads row "1", shows a
                    // progress dialog and calls NUtsBindFacebook with the callbackToken, the
                    // ticket and "google". The last argument tells this call apart from the
                    // Facebook bind below, and nothing happens when the row is missing or sign-in
                    // fails.
                    if (userCenterComponents.get(position).getTypeCode() == 7) {
                        NutsConstant.SettingTAG = true;
                        NutsGameSDK.getGoogleSupport(getActivity()).signIn(new GoogleSignInHelper.GoogleSignInCallback() {
                            @Override
                            public void onSignedIn(final String callbackToken, String googleID, String accessToken) {
                                DatabaseManager databaseManager = DatabaseManager.getInstance();
                                UserConfig config = databaseManager.getDao(UserConfig.class).findById("1");
                                if (config != null) {
                                    NutsGameUtils.showProgrssDialog(getActivity(), true, StringResources.getInstance().getString("50"));
                                    NutsGameSDK.getInstance().NUtsBindFacebook(new ResponseCallback() {
                                        @Override
                                        public void onSuccess(String responseString) {
                                            // The progress dialog is hidden before the outcome is
                                            // checked, so every reply dismisses it.
                                            SucessBean beanInfo = NutsGameUtils.getInstance().StringToBaen(responseString, SucessBean.class);
                                            NutsGameUtils.hideProgressDialog();
                                            // A reply that fails to parse shows the service error.
                                            if (beanInfo == null) {
                                                NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("nuts_service_err"), 3);
                                            } else if (beanInfo.getCode() == NutsConstant.SuccessCode) {
                                                NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("bindSucess"), StringResources.getInstance().getString("nutsplay_viewstring_confirm"), new NutsDialogInfoCallback() {
                                                    @Override
                                                    public void onResult(boolean result) {

                                                    }
                                                });
                                            } else if (beanInfo.getCode() == -29) {
                                                // A code of -29 shows a toast with the string under
                                                // key "51". Any other non-success code goes to
                                                // showServiceInfo.
                                                NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("51"), 3);
                                            } else {
                                                NutsGameUtils.showServiceInfo(getContext(), beanInfo.getCode());
                                            }
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            // A transport error also dismisses the dialog and
                                            // shows the generic service error.
                                            NutsGameUtils.hideProgressDialog();
                                            NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("nuts_service_err"), 3);
                                        }
                                    }, callbackToken, config.getTicket(), "google");
                                }

                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    }

                    // typeCode 6 sets isNUtsBindFacebook before the login starts, and
                    // onTokenReceived clears it. The listener is registered before
                    // loginWithFacebook so that the token callback has a target.
                    if (userCenterComponents.get(position).getTypeCode() == 6) {
                        NutsConstant.SettingTAG = true;
                        NutsConstant.isNUtsBindFacebook = true;
                        LoginManager loginManager = new LoginManager(getActivity());
                        loginManager.setLoginListener(new TokenCallback() {
                            @Override
                            public void onTokenReceived(String token, final String accessToken) {
                                // The accessToken argument, not the first token, is what the bind
                                // request sends, with the ticket and "facebook".
                                NutsConstant.isNUtsBindFacebook = false;
                                DatabaseManager databaseManager = DatabaseManager.getInstance();
                                UserConfig config = databaseManager.getDao(UserConfig.class).findById("1");
                                if (config != null) {
                                    NutsGameUtils.showProgrssDialog(getActivity(), true, StringResources.getInstance().getString("50"));
                                    NutsGameSDK.getInstance().NUtsBindFacebook(new ResponseCallback() {
                                        @Override
                                        public void onSuccess(String responseString) {
                                            SucessBean beanInfo = NutsGameUtils.getInstance().StringToBaen(responseString, SucessBean.class);
                                            NutsGameUtils.hideProgressDialog();
                                            if (beanInfo == null) {
                                                // A reply that fails to parse shows the service
                                                // error, as in the Google branch; only the toast's
                                                // last argument differs.
                                                NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("nuts_service_err"), 4);
                                            } else if (beanInfo.getCode() == NutsConstant.SuccessCode) {
                                                NutsGameUtils.showInfoDialog(getActivity(), StringResources.getInstance().getString("bindFacebookSucess"), StringResources.getInstance().getString("nutsplay_viewstring_confirm"), new NutsDialogInfoCallback() {
                                                    @Override
                                                    public void onResult(boolean result) {

                                                    }
                                                });
                                            } else if (beanInfo.getCode() == -29) {
                                                NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("51"), 3);
                                            } else {
                                                NutsGameUtils.showServiceInfo(getContext(), beanInfo.getCode());
                                            }
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            NutsGameUtils.hideProgressDialog();
                                            NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("nuts_service_err"), 4);
                                        }
                                    }, accessToken, config.getTicket(), "facebook");
                                }
                            }
                        });
                        // Login results come back through this fragment's onActivityResult, which
                        // passes them to this same callbackManager.
                        loginManager.loginWithFacebook(callbackManager);
                    }
                }
            });

            return convertView;
        }

    }

    /**
     * Caches a row's child views so a recycled row skips the findViewById calls.
     */
    static class ItemViewHolder {
        LinearLayout layout;
        ImageView icon;
        TitanicTextView titleText;
    }

    /**
     * The listener type passed to LoginManager.setLoginListener. The typeCode 6 handler uses only
     * its second argument as the token it sends.
     */
    public interface TokenCallback {
        void onTokenReceived(String callbackToken, String accessToken);
    }
}
