/*
 * Holds and shows the coupons whose status is 00, for the used tab. The activity feeds it through
 * showCoupons and clears it through clearCoupons. updateCoupons, and handler message 1 that calls
 * it, offer a second entry to the same filtering. filterCoupons appends matches to the single list
 * that the adapter from setupList wraps, then updates the empty view. A 300 ms handler retry
 * covers lists that arrive before onCreateView, and onDestroy cancels it.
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

public class UsedCouponFragment extends Fragment {
    /**
     * The adapter is built on this same list. Entries are only added by filterCoupons and removed
     * by clearCoupons.
     */
    private List<CouponInfo> coupons = new ArrayList<>();
    private CouponAdapter adapter;
    private ListView listView;
    private Activity activity;
    private LinearLayout emptyView;

    /**
     * Message 1 passes a coupon list in obj to updateCoupons. Message 2 is the 300 ms retry from
     * showCoupons; if emptyView is still null, it is retried again after 300 ms.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
                case 1:
                    // The cast is unchecked, so the sender must put a List of CouponInfo in obj.
                    List<CouponInfo> couponList = (List<CouponInfo>)msg.obj;
                    updateCoupons(couponList);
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
        // The adapter wraps this fragment's coupons list directly, so notifyDataSetChanged is
        // enough to show later changes.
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
     * 过滤出已用的优惠券
     * @param list 所有优惠券
     */
    private void filterCoupons(List<CouponInfo> list) {
        // The catch absorbs the exception thrown when this runs before onCreateView, while adapter
        // and emptyView are null. Coupons appended by then stay in the list for the adapter that
        // setupList builds later.
        try {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    CouponInfo coupon = list.get(i);
                    // Only status 00 is kept, and matches are appended to earlier entries; the
                    // activity clears the fragments before each reload.
                    if ("00".equals(coupon.getStatus())) {
                        coupons.add(coupon);
                    }
                }
            }
            adapter.setCoupons(coupons);
            adapter.notifyDataSetChanged();
            // The visibility depends on the whole accumulated list, so earlier entries keep the
            // empty view hidden even when this call added none.
            emptyView.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除数据
     */
    public void clearCoupons() {
        // The list the adapter shows is emptied. adapter must already exist, so this needs
        // onCreateView to have run.
        coupons.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 展示优惠券
     * @param list 所有优惠券
     */
    public void showCoupons(List<CouponInfo> list) {
        // A non-empty list is filtered. An empty list shows the empty view, scheduling the retry
        // if the view is still missing. A null list shows the empty view only when it exists.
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

    /**
     * 更新优惠券列表
     * @param list 已用的优惠券
     */
    public void updateCoupons(List<CouponInfo> list) {
        // Unlike showCoupons, this touches emptyView without a null check, so it needs
        // onCreateView to have run. A null or empty list shows the empty view and keeps the
        // coupons already held.
        if (list != null) {
            if (list.size() > 0) {
                filterCoupons(list);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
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
        // Removing pending message 2 ends the 300 ms retry loop once the fragment is destroyed. A
        // queued message 1 is not removed here.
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
