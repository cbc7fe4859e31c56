/*
 * Hosts two pages in a pager that cannot be swiped: the product listing first and the student's
 * orders second. Two buttons switch pages and swap their highlight styles. Reloads and messages
 * received by this container are passed on to the pages.
 */
package com.valtaren.ui.fragment.product;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.valtaren.ui.fragment.BaseFragment;
import com.valtaren.ui.fragment.shopping.OrderListFragment;
import com.valtaren.view.CustomViewPager;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FragmentListPagerAdapter;

/**
 * Container fragment for shopping product. These 2 tabs will be displayed:
 * 1. Buy Now: Listing of all product.
 * 2. My Orders: All the product in ordered placed by student.
 */
public class ProductFragment extends BaseFragment {

    public Button buyNowButton;
    public Button myOrderButton;
    public CustomViewPager viewPager;
    public FragmentListPagerAdapter pagerAdapter;

    public static ProductFragment newInstance() {
        return new ProductFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_product, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {

        // List order fixes the page index: 0 is the product list and 1 the order list, matching
        // the setCurrentItem calls below.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(ProductListFragment.newInstance());
        fragments.add(OrderListFragment.newInstance());

        viewPager = view.findViewById(R.id.product_viewpager);
        buyNowButton = view.findViewById(R.id.product_buy_now_btn);
        myOrderButton = view.findViewById(R.id.product_my_order_btn);

        // The child fragment manager makes the pages belong to this fragment.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setCurrentItem(0);
        // Swiping is off, so the two buttons are the only way to change page.
        viewPager.setPagingEnabled(false);

        reloadData();

        buyNowButton.setOnClickListener(view1 -> {
            // The pressed button becomes filled blue with white text and the other gets the white
            // box with a blue border; showOrdersTab does the reverse.
            buyNowButton.setBackgroundColor(getResources().getColor(R.color.colorBlueButton));
            buyNowButton.setTextColor(getResources().getColor(R.color.colorWhite));
            myOrderButton.setBackgroundResource(R.drawable.bg_white_box_blue_border);
            myOrderButton.setTextColor(getResources().getColor(R.color.colorBlueButton));
            viewPager.setCurrentItem(0);
        });

        myOrderButton.setOnClickListener(view1 -> showOrdersTab());
    }

    @Override
    public void onReload() {
        super.onReload();
        refreshChildren();
    }

    /**
     * Passes the reload to every non-null page; an exception is printed and the remaining pages
     * are skipped.
     */
    public void refreshChildren() {
        try {
            for (BaseFragment child : pagerAdapter.getFragments()) {
                if (child != null) {
                    child.onReload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so the orders page can be selected from outside as well as from its button; applies
     * the reverse style swap and moves to page 1.
     */
    public void showOrdersTab() {
        try {
            buyNowButton.setBackgroundResource(R.drawable.bg_white_box_blue_border);
            buyNowButton.setTextColor(getResources().getColor(R.color.colorBlueButton));
            myOrderButton.setBackgroundColor(getResources().getColor(R.color.colorBlueButton));
            myOrderButton.setTextColor(getResources().getColor(R.color.colorWhite));

            viewPager.setCurrentItem(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty; page content is refreshed through onReload instead.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void onMessage(String message) {
        // Only the page currently shown receives the message.
        BaseFragment current = (BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        if (current != null) {
            current.onMessage(message);
        }
    }

    @Override
    public void showDueFeesDialog(final String message) {
        // Only logs; this container shows no dialog.
        Log.e("Product", "showDueFeesListDialog");
    }

    @Override
    public String getFragmentName() {
        return ProductFragment.class.getName();
    }

    @Override
    public String getTitle() {
        return "Product";
    }
}
