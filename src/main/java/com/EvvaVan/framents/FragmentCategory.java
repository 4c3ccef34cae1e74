/*
 * Shows a list of video categories. When one is tapped, it requests an interstitial ad and then
 * opens the category's video screen with the category id and name. The constructor's list is
 * handed to the adapter, and the click handler reads the same list by position, so a row and its
 * extras always match. The screen opens when the ad closes, when the ad fails to load, or at once
 * if the ad reports loaded but is not ready. Each of these paths first checks that the fragment is
 * still attached.
 */
package com.EvvaVan.framents;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.EvvaVan.R;
import com.EvvaVan.activity.CategoryWiseVideoActivity;
import com.EvvaVan.adapters.CategoryListAdapter;
import com.EvvaVan.models.CategoryListModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FragmentCategory extends Fragment {

    private ListView listVideoCategory;
    private CategoryListAdapter categoryListAdapter;
    private ArrayList<CategoryListModel> categoryListModels;
    private int categoryID;
    private String categoryTitle;
    InterstitialAd mInterstitialAd;

    /**
     * The system recreates fragments through the no-argument form, which starts with an empty
     * list, so a fragment rebuilt that way shows no categories.
     */
    public FragmentCategory() {
        this(new ArrayList<CategoryListModel>());
    }

    @SuppressLint("ValidFragment")
    public FragmentCategory(ArrayList<CategoryListModel> categoryListModels) {
        this.categoryListModels = categoryListModels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_category, container, false);

        listVideoCategory = view.findViewById(R.id.listVideoCategories);
        categoryListAdapter = new CategoryListAdapter(getContext(), categoryListModels);
        listVideoCategory.setAdapter(categoryListAdapter);

        listVideoCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The toast covers the wait while the ad request runs, because nothing else
                // changes on screen until the ad or the next screen appears.
                Toast.makeText(getContext(), "Loading...", Toast.LENGTH_LONG).show();

                final Intent intent = new Intent(getContext(), CategoryWiseVideoActivity.class);
                intent.putExtra("CategoryID", categoryListModels.get(position).getCategoryID());
                intent.putExtra("CategoryName", categoryListModels.get(position).getCategoryTitle());

                AdRequest adRequest = new AdRequest.Builder().build();
                // Each tap builds and requests a fresh ad, and the field keeps the most recent
                // one.
                mInterstitialAd = new InterstitialAd(getActivity());
                mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
                mInterstitialAd.loadAd(adRequest);

                mInterstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            // Once the ad is showing, the listener is swapped so that closing the
                            // ad is what starts the category screen.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The user may leave while the ad is open. Starting an
                                    // activity from a fragment that is no longer attached throws,
                                    // so navigation is skipped then.
                                    if (isAdded()) {
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else if (isAdded()) {
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Without an ad, go straight to the category
                        if (isAdded()) {
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        return view;
    }
}
