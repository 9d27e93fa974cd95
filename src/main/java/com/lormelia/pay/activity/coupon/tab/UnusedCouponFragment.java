/*
 * Holds and shows the coupons whose status is 02, for the unused tab. The activity feeds it
 * through showCoupons and empties it through clearCoupons. filterCoupons adds matches to the list
 * the adapter was built on and switches the empty view. A list that arrives before onCreateView
 * has run falls back to a 300 ms handler retry for the empty view, which onDestroy cancels.
 */
package com.lormelia.pay.activity.coupon.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.dorvoza.json.CouponInfo;
import cn.dorvoza.util.PreferenceStore;

import com.lormelia.pay.R;
import com.lormelia.pay.model.adapter.CouponAdapter;
import com.alvovo.util.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class UnusedCouponFragment extends Fragment {

    /**
     * One list is shared with the adapter for the fragment's whole life. It is never reassigned,
     * only added to and cleared.
     */
    private List<CouponInfo> coupons = new ArrayList<>();
    private LinearLayout emptyView;
    private ListView listView;
    private CouponAdapter adapter;
    private Activity activity;

    /**
     * Message 2 is the delayed retry from showCoupons for when the empty view did not exist yet.
     * If it is still null, it is retried again after 300 ms.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
                case 2:
                    if (emptyView == null) {
                        sendEmptyMessageDelayed(2, 300);
                        break;
                    }
                    try {
                        emptyView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * 配置优惠券列表
     */
    private void setupList() {
        // The adapter is built on the same coupons list, so adds and clears show after
        // notifyDataSetChanged without handing over a new list.
        adapter = new CouponAdapter(coupons, null, activity, 2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("couponInfo", (Parcelable) coupons.get(position));
                intent.putExtras(bundle);
            }
        });
    }

    /**
     * 过滤出可以用的优惠券
     * @param list 所有优惠券
     */
    private void filterCoupons(List<CouponInfo> list) {
        // The try covers calls made before onCreateView, when adapter and emptyView are still
        // null. Coupons added by the loop survive the exception, and setupList later builds the
        // adapter on them.
        try {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    CouponInfo coupon = list.get(i);
                    // Only status 02 is kept. For incoming statuses 02, 03, 02 this adds two
                    // entries to whatever the list already holds.
                    if ("02".equals(coupon.getStatus())) {
                        coupons.add(coupon);
                    }
                }
            }
            // coupons is set where it is declared and never reassigned, so this check always
            // passes.
            if (coupons != null) {
                adapter.setCoupons(coupons);
            }
            adapter.notifyDataSetChanged();
            // The visibility follows the whole accumulated list, not just this call's matches.
            emptyView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除数据
     */
    public void clearCoupons() {
        // This empties the list the adapter shows. It needs onCreateView to have run, because
        // adapter is used without a null check.
        coupons.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 展示优惠券
     * @param list 所有优惠券
     */
    public void showCoupons(List<CouponInfo> list) {
        // A non-empty list is filtered. An empty list shows the empty view, or schedules the 300
        // ms retry while the view is missing. A null list shows the empty view only if it exists.
        if (list != null) {
            if (list.size() > 0) {
                filterCoupons(list);
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    handler.sendEmptyMessageDelayed(2, 300);
                }
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View model = inflater.inflate(R.layout.fragment_coupon_tab, container, false);
        listView = (ListView)model.findViewById(R.id.listview);
        emptyView = (LinearLayout)model.findViewById(R.id.empty); // 空视图
        ActivityStack.getInstance();
        PreferenceStore.getInstance(activity);

        setupList();

        return model;
    }

    @Override
    public void onDestroy() {
        // Dropping pending message 2 ends the retry loop when the fragment is destroyed.
        handler.removeMessages(2);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
