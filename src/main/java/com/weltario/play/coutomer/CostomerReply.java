/*
 * Shows a fragment whose list holds five fixed feedback entries. Each row is inflated from a
 * layout that is looked up by name through ResourceHelper. onCreateView inflates the page layout,
 * fills the entry list and then attaches the inner adapter to the list view. The adapter reads the
 * fragment's list for its count, so the list must exist before the adapter is attached. Row views
 * are reused through their tag.
 */
package com.weltario.play.coutomer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.weltario.play.support.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class CostomerReply extends Fragment {

    private View rootView;
    private ListView listView;
    private List<FeedbackItem> replies;

    /**
     * Creates the fragment with an empty argument bundle; the problem list's row click uses it as
     * the target of its replace transaction.
     */
    public static CostomerReply newInstance() {
        Bundle bundle = new Bundle();
        CostomerReply costomerReply = new CostomerReply();
        costomerReply.setArguments(bundle);
        return costomerReply;
    }

    // Fills the list with fixed sample entries
    private void loadReplies() {
        // A new list replaces any earlier one on each call, so recreating the view shows five
        // entries again rather than ten.
        replies = new ArrayList<>();
        for(int i = 0 ; i < 5; i++) {
            FeedbackItem item = new FeedbackItem();
            item.setTitle("djfhijdhij");
            item.setContent("反馈内容：亲爱的客服你好，成功付款扣钱，砖石无法到账，请及时为我补单，不然我会卸载这个游戏");
            item.setChecked(true);
            // Adding at index i to a list of size i appends, so entries keep loop order.
            replies.add(i, item);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are looked up by name instead of generated R constants; this page
        // layout name is shared with Costomerproblem.
        rootView = inflater.inflate(ResourceHelper.getResourceId(getContext(),"coustomer_problem","layout"), container, false);
        // Must run before the adapter is attached, because getCount reads replies.
        loadReplies();
        ReplyAdapter adapter = new ReplyAdapter();
        listView = (ListView) rootView.findViewById(ResourceHelper.getResourceId(getContext(), "coustomser_list", "id"));
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return rootView;
    }

    public class ReplyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return replies.size();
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ReplyHolder holder;
            // A null view means there is no recycled row to reuse, so one is inflated and tagged
            // with a new holder; otherwise the holder comes back from the tag.
            if(view == null) {
                holder = new ReplyHolder();
                // With a null root, the attach flag has no effect and the inflated row itself is
                // returned.
                view = LayoutInflater.from(getContext()).inflate(ResourceHelper.getResourceId(getContext(), "coustomer_reply_item", "layout"), null, true);
                view.setTag(holder);
            } else {
                holder = (ReplyHolder) view.getTag();
            }
            return view;
        }

        class ReplyHolder {

        }
    }
}
