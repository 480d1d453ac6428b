/*
 * Lists five fixed feedback entries in a fragment and, when a row is tapped, replaces a container
 * in the hosting activity with a new CostomerReply fragment. onCreateView inflates the shared page
 * layout, loads the entries and attaches the inner adapter. The adapter binds each entry's title
 * and content into cached row views and wires the clicks. Taps on the content text or the image
 * are forwarded to the row through performClick, so all three targets lead to the same
 * transaction. The target container is resolved by name, so the hosting activity's layout must
 * contain it.
 */
package com.weltario.play.coutomer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.weltario.play.support.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class Costomerproblem extends Fragment {

    private View rootView;
    private ListView listView;
    private List<FeedbackItem> feedbackItems;

    public static Costomerproblem newInstance() {
        Bundle bundle = new Bundle();
        Costomerproblem costomerproblem = new Costomerproblem();
        costomerproblem.setArguments(bundle);
        return costomerproblem;
    }

    // Fills the list with fixed sample entries
    private void loadItems() {
        // Rebuilt on every call, so the list holds exactly five entries after each view creation.
        feedbackItems = new ArrayList<>();
        for(int i = 0 ; i < 5; i++) {
            FeedbackItem item = new FeedbackItem();
            item.setTitle("djfhijdhij");
            item.setContent("反馈内容：亲爱的客服你好，成功付款扣钱，砖石无法到账，请及时为我补单，不然我会卸载这个游戏");
            item.setChecked(true);
            feedbackItems.add(i, item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(),"coustomer_problem","layout"), container, false);
        // Runs before the adapter is attached, since getCount reads feedbackItems.
        loadItems();
        ProblemAdapter problemAdapter = new ProblemAdapter();
        listView = (ListView) rootView.findViewById(ResourceHelper.getResourceId(getContext(), "coustomser_list", "id"));
        listView.setAdapter(problemAdapter);
        problemAdapter.notifyDataSetChanged();
        return rootView;
    }

    public class ProblemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Five after loadItems, so the list shows five rows.
            return feedbackItems.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ProblemHolder holder;
            // Child views are looked up once per inflated row and cached in the holder, so
            // recycled rows skip the findViewById calls.
            if(view == null) {
                holder = new ProblemHolder();
                view = LayoutInflater.from(getContext()).inflate(ResourceHelper.getResourceId(getContext(), "coustomer_problem_item", "layout"), null, true);
                holder.titleView = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "tv", "id"));
                holder.infoView = (TextView) view.findViewById(ResourceHelper.getResourceId(getContext(), "info", "id"));
                holder.imageView = (ImageView) view.findViewById(ResourceHelper.getResourceId(getContext(), "img", "id"));
                view.setTag(holder);
            } else {
                holder = (ProblemHolder) view.getTag();
            }
            // Binding runs for new and recycled rows alike, so a reused row shows entry i's text
            // rather than the text of the entry it last showed.
            holder.titleView.setText(feedbackItems.get(i).getTitle());
            holder.infoView.setText(feedbackItems.get(i).getContent());
            // A final copy lets the anonymous listeners reach the row; their own view parameter
            // would be the clicked child instead.
            final View row = view;
            // setOnClickListener replaces any listener left from an earlier binding, so recycled
            // rows never stack handlers.
            holder.infoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Invokes the row's own click listener set below.
                    row.performClick();
                }
            });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    row.performClick();
                }
            });
            // The whole row navigates; the child click listeners take touches on the text and
            // image and pass them on to the row.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getActivity is read at click time, so the fragment must still be attached
                    // when the row is tapped.
                    FragmentManager supportFragmentManager =  getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                    // Each tap builds a fresh reply fragment and replaces whatever fragment
                    // occupies the container found by name.
                    transaction.replace(ResourceHelper.getResourceId(getContext(), "empty", "id"), CostomerReply.newInstance());
                    // No back-stack entry is recorded, and the swap is applied asynchronously
                    // after commit returns.
                    transaction.commit();
                }
            });
            return view;
        }

        /**
         * Holds the three child views found when a row is first inflated, so binding can reach
         * them through the row's tag.
         */
        class ProblemHolder {
            TextView titleView;
            TextView infoView;
            ImageView imageView;
        }
    }
}
