/*
 * Shows a list of invite-reward tiers for Facebook friend invites and lets the user send invites
 * and claim tiers. onCreateView creates the Facebook callback manager and calls initViews, which
 * loads the stored user record with id "1" and either closes the host activity or requests invite
 * info with that record's ticket. A successful reply is stored in the facebookBean field, which
 * BonusAdapter reads for every row. Each row's invite button runs the Facebook invite and then
 * reports it to the backend. Each row's bonus button claims that row's level once the invite count
 * reaches it. Activity results are passed to the callback manager through onActivityResult.
 */
package com.weltario.play.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.weltario.play.bean.FacebookBean;
import com.weltario.play.bean.UserConfig;
import com.weltario.play.callback.NutsSDKCallback;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.db.DatabaseManager;
import com.weltario.play.support.NutsConstant;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.NutsLogger;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.StringResources;
import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;

public class NutsFacebookFragment extends Fragment {

    private ListView listView;
    private LayoutInflater inflater;
    private CallbackManager callbackManager;
    /**
     * Set only by a successful loadInviteInfo reply; BonusAdapter reads its data on every getCount
     * and getView call, so no adapter is attached before it is set.
     */
    private FacebookBean facebookBean;
    private UserConfig userConfig;
    private ProgressBar progressBar;

    /**
     * Arguments are an empty bundle; the fragment takes no input and reads everything it needs
     * from the database and the backend.
     */
    public static NutsFacebookFragment newInstance() {
        Bundle args = new Bundle();
        NutsFacebookFragment fragment = new NutsFacebookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called from onCreateView, so the user record is read again each time the view is rebuilt.
     */
    private void initViews(View rootview) {

        progressBar = (ProgressBar) rootview.findViewById(ResourceHelper.getResourceId(getContext(), "progress_bar_facebook", "id"));
        listView = (ListView) rootview.findViewById(ResourceHelper.getResourceId(getContext(), "listview_facebook", "id"));
        userConfig = DatabaseManager.getInstance().getDao(UserConfig.class).findById("1");

        rootview.findViewById(ResourceHelper.getResourceId(getContext(), "facebook_close", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Without a stored user there is no ticket for the invite-info request, so the screen
        // closes instead of loading.
        if (userConfig == null) {
            getActivity().finish();
        } else {
            loadInviteInfo();
        }

    }

    /**
     * Reports a completed Facebook invite under the given invite id with the user's ticket; both
     * outcomes only write a debug log and change nothing on screen.
     */
    private void pushInvite(String inviteId) {
        NutsGameSDK.getInstance().PushInvite(new ResponseCallback() {
            @Override
            public void onSuccess(String rspString) {
                ResultBean resultBean = NutsGameUtils.getInstance().StringToBaen(rspString, ResultBean.class);
                if (resultBean.getCode() == NutsConstant.SuccessCode) {
                    NutsLogger.d("发送成功");
                }
            }

            @Override
            public void onError(Exception e) {
                NutsLogger.d("发送失败");
            }
        }, userConfig.getTicket(), inviteId);
    }

    /**
     * Fetches invite counts and bonus tiers for the ticket; the progress bar stays visible until a
     * reply arrives.
     */
    private void loadInviteInfo() {
        NutsGameSDK.getInstance().InviteInfo(new ResponseCallback() {
            @Override
            public void onSuccess(String rspString) {
                // A reply that comes after the screen was closed is dropped.
                if (getActivity() == null) {
                    return;
                }
                FacebookBean facebookBean = NutsGameUtils.getInstance().StringToBaen(rspString, FacebookBean.class);
                // Both a success code and a non-null data block are required, because the adapter
                // dereferences getData() for every row.
                if (facebookBean.getCode() == NutsConstant.SuccessCode && facebookBean.getData() != null) {
                    progressBar.setVisibility(View.GONE);
                    // The local bean shadows the field, so the outer instance is named explicitly
                    // to store it for the adapter.
                    NutsFacebookFragment.this.facebookBean = facebookBean;
                    BonusAdapter bonusAdapter = new BonusAdapter();
                    listView.setAdapter(bonusAdapter);
                    bonusAdapter.notifyDataSetChanged();
                } else {
                    // A failure code or a missing data block closes the screen rather than showing
                    // an empty list.
                    getActivity().finish();
                }
            }

            @Override
            public void onError(Exception e) {
                // Same guard as in onSuccess: after the fragment is detached there is no activity
                // to finish.
                if (getActivity() == null) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                getActivity().finish();
            }
        }, userConfig.getTicket());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_facebook", "layout"), null);
        // Created before initViews so onActivityResult can forward Facebook results as soon as the
        // view exists.
        callbackManager = CallbackManager.Factory.create();
        initViews(rootView);

        return rootView;
    }

    /**
     * Results go to the callback manager once it exists; before onCreateView has run, the default
     * handling is used instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * One row per bonus tier in facebookBean; positions index straight into the bonus list.
     */
    class BonusAdapter extends BaseAdapter {
        public BonusAdapter() {
            // Sets the fragment's inflater field, which getView uses to build new rows.
            inflater = LayoutInflater.from(getContext());
        }

        @Override
        public int getCount() {
            return facebookBean.getData().getBonusList().size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the tier, so callers get an index back.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A new row is inflated and its child views are cached in a ViewHolder tag; recycled
            // rows reuse the cached views.
            if (convertView == null) {
                convertView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_facebook_item", "layout"), null, false);
                vh = new ViewHolder();
                vh.bonusButton = (Button) convertView.findViewById(ResourceHelper.getResourceId(getContext(), "facebook_btn1", "id"));
                vh.inviteButton = (Button) convertView.findViewById(ResourceHelper.getResourceId(getContext(), "facebook_btn2", "id"));
                vh.icon = (ImageView) convertView.findViewById(ResourceHelper.getResourceId(getContext(), "facebook_icon", "id"));
                vh.message = (TextView) convertView.findViewById(ResourceHelper.getResourceId(getContext(), "facebook_message", "id"));
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }


            // Tiers whose ishown is anything other than 1 are hidden; the else branch is needed
            // because a recycled row may have been hidden for another tier.
            if (facebookBean.getData().getBonusList().get(position).getIshown() != 1) {
                convertView.setVisibility(View.GONE);
            } else {
                // recycled rows may have been hidden before
                convertView.setVisibility(View.VISIBLE);
            }
            // Appends progress as current invites over the tier level; for example, a description
            // "Invite" with 3 invites and level 5 shows "Invite[3/5]".
            vh.message.setText(facebookBean.getData().getBonusList().get(position).getDescription()
                    + "[" + facebookBean.getData().getInviteCount() + "/" + facebookBean.getData().getBonusList().get(position).getLevel() + "]");

            // The listener is replaced on each bind, so a recycled row always acts for its current
            // position.
            vh.inviteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NutsGameSDK.getFacebookSupport(getActivity(), new NutsSDKCallback() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            // The invite is reported only after the Facebook invite succeeds;
                            // cancel and failure leave the backend untouched.
                            pushInvite("NUTS_FACEBOOK_INVITE_NUM");
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onFail() {

                        }
                    }).FacebookInvite();


                }
            });

            // The button is first reset to the locked style, since a recycled row may still carry
            // the unlocked state of another tier.
            vh.bonusButton.setClickable(false);
            vh.bonusButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "com_weltario_button_background_yell", "drawable"));

            // The tier unlocks when invites reach or exceed its level; for example, 5 invites
            // unlock levels 1 through 5, but not level 6.
            if (facebookBean.getData().getInviteCount() >= facebookBean.getData().getBonusList().get(position).getLevel()) {
                vh.bonusButton.setClickable(true);
                vh.bonusButton.setBackgroundResource(ResourceHelper.getResourceId(getContext(), "com_weltario_button_background_bule", "drawable"));
                vh.bonusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NutsGameUtils.showProgrssDialog(getActivity(), true, StringResources.getInstance().getString("27"));
                        // Claims the tier by sending the ticket and this row's level; both reply
                        // paths hide the progress dialog shown just before the call.
                        NutsGameSDK.getInstance().InviteBonus(new ResponseCallback() {
                            @Override
                            public void onSuccess(String rspString) {
                                ResultBean resultBean = NutsGameUtils.getInstance().StringToBaen(rspString, ResultBean.class);
                                NutsGameUtils.hideProgressDialog();
                                if (resultBean.getCode() == NutsConstant.SuccessCode) {
                                    NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("28"), 1);

                                } else {
                                    NutsGameUtils.showServiceInfo(getContext(), resultBean.getCode());
                                }

                            }

                            @Override
                            public void onError(Exception e) {
                                NutsGameUtils.hideProgressDialog();
                                NutsToast.getInstence().ToastShow(getContext(), StringResources.getInstance().getString("29"), 4);
                            }
                        }, userConfig.getTicket(), facebookBean.getData().getBonusList().get(position).getLevel());
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Caches a row's child views in its tag so rebinding a recycled row skips the id lookups.
     */
    static class ViewHolder {
        Button inviteButton, bonusButton;
        TextView message;
        ImageView icon;
    }

    /**
     * Minimal reply shape for the push-invite and bonus-claim calls; only the result code is read.
     */
    class ResultBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
