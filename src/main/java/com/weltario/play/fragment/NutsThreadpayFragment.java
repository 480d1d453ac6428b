/*
 * Shows a grid of third-party payment options fetched from the server and starts a purchase for
 * whichever option is tapped. The view is inflated first, then initViews binds the grid, progress
 * bar and back button and starts the asynchronous product load. The parsed product list is kept in
 * a field that both the load callback and the adapter read. Every exit path (back, load failure or
 * server error) finishes the host activity and reports to the SDK's static pay callback.
 */
package com.weltario.play.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weltario.play.bean.ThirdProduc;
import com.weltario.play.callback.ResponseCallback;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.ResourceHelper;
import com.weltario.play.support.SdkConfig;
import com.weltario.play.utils.NutsGameUtils;

public class NutsThreadpayFragment extends Fragment {
    private View rootView;

    private GridView payGrid;
    private ProgressBar progressBar;
    private ThirdProduc thirdProduct;
    /**
     * Holds the reference id of the last tapped option and starts as an empty string until a tap.
     */
    private String selectedReferenceId = "";

    public NutsThreadpayFragment() {
    }

    public static NutsThreadpayFragment newInstance() {
        Bundle args = new Bundle();
        NutsThreadpayFragment fragment = new NutsThreadpayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // LOAD ALL PAYMENT METHODS (BILLING CODES)
    private void loadProducts() {
        // The callback touches progressBar and payGrid, so those fields must be assigned before
        // this request is made, as initViews does.
        NutsGameSDK.getInstance().ThirdProductList(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                thirdProduct = (ThirdProduc) NutsGameUtils.getInstance().StringToBaen(response, ThirdProduc.class);
                progressBar.setVisibility(View.GONE);
                // Only code 1 counts as success. Any other code finishes the activity and reports
                // the server message as a failure.
                if (thirdProduct.getCode() == 1) {
                    payGrid.setAdapter(new PayItemAdapter(thirdProduct, getContext()));
                } else {
                    //ERROR FOR LOADING PAYMENT METHODS (BILLING CODES)
                    getActivity().finish();
                    NutsGameSDK.getNutsPayCallback().onFail(thirdProduct.getMessage());
                    NutsGameUtils.showServiceInfo(getContext(), thirdProduct.getCode());
                }
            }

            @Override
            public void onError(Exception e) {
                getActivity().finish();
                NutsGameSDK.getNutsPayCallback().onFail(e.toString());
            }
        });
    }

    /**
     * Depends on rootView, so onCreateView must assign it before calling this.
     */
    private void initViews() {

        payGrid = (GridView) rootView.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_pay", "id"));
        progressBar = (ProgressBar) rootView.findViewById(ResourceHelper.getResourceId(getContext(), "progress_bar_pay", "id"));
        Button backButton = (Button) rootView.findViewById(ResourceHelper.getResourceId(getContext(), "nuts_pay_back", "id"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backing out is reported as a cancellation, not a failure.
                getActivity().finish();
                NutsGameSDK.getNutsPayCallback().onCancel();
            }
        });

        loadProducts();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(),"nuts_fragment_payui","layout"),null);

          initViews();

        return rootView;
    }

    /**
     * Builds one cell per entry in the product data list. getView reads from the fragment's
     * thirdProduct field, which is the same object passed to this constructor in loadProducts.
     */
    private class PayItemAdapter extends BaseAdapter {
        ThirdProduc products;
        private LayoutInflater inflater;

        public PayItemAdapter(ThirdProduc products, Context context) {
            inflater = LayoutInflater.from(context);
            this.products = products;
        }

        @Override
        public int getCount() {
            return products.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused and only inflated when none is offered.
            if (convertView == null) {
                convertView = inflater.inflate(ResourceHelper.getResourceId(getContext(), "nuts_fragment_payitem", "layout"), null);
            }


            TextView displayName = (TextView) convertView.findViewById(ResourceHelper.getResourceId(getContext(), "pay_item_info", "id"));
            displayName.setText(thirdProduct.getData().get(position).getDisplayName());
            // The listener is replaced on every bind, so a recycled cell always starts the
            // purchase for its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedReferenceId = thirdProduct.getData().get(position).getReferenceId();

                    try {
                        // Starts the purchase with the service id, the tapped option's reference
                        // id, the game extra data, the "PAY_NUTS" label and a true flag. Any
                        // exception thrown is reported through the static pay callback as a
                        // failure.
                        NutsGameSDK.getInstance().getUserBlan(getActivity(), SdkConfig.getServiceId(), selectedReferenceId, SdkConfig.getGameExt(),"PAY_NUTS",true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        NutsGameSDK.mNutsPayCallback.onFail(e.toString());
                    }
                }
            });
            return convertView;
        }

    }

}
