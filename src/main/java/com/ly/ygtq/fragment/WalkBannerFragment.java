/*
 * Shows one banner image from a HomeBannerResponse held in the fragment's arguments and opens the
 * banner's URL in WebViewActivity when tapped. newInstance has to be used so the arguments carry
 * the banner; onCreateView reads it, binds the view with Butter Knife and loads the image, and
 * onDestroyView unbinds.
 */
package com.ly.ygtq.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ly.ygtq.BaseApp;
import com.ly.ygtq.R;
import com.ly.ygtq.activity.BaseActivity;
import com.ly.ygtq.activity.WebViewActivity;
import com.ly.ygtq.entity.my.UserEntity;
import com.ly.ygtq.response.HomeBannerResponse;
import com.ly.ygtq.utils.ClickEventUtil;

public class WalkBannerFragment extends Fragment {
    private Context context;
    private HomeBannerResponse homeBannerResponse;

    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    Unbinder unbinder;

    public static final String KEY = "banner";

    /**
     * The banner goes in as a Parcelable argument, so it comes back when the fragment is recreated
     * from its arguments.
     */
    public static WalkBannerFragment newInstance(HomeBannerResponse bannerResponse) {
        WalkBannerFragment fragment = new WalkBannerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY, bannerResponse);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for Glide and for building Intents; set on attach, which runs before onCreateView.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeBannerResponse = getArguments().getParcelable(KEY);
        View view = inflater.inflate(R.layout.fragment_walk_banner, container, false);
        unbinder = ButterKnife.bind(this, view);

        // fitCenter scales the whole image to fit inside the view; yqhy shows if loading fails.
        RequestOptions requestOptions = new RequestOptions().fitCenter().error(R.mipmap.yqhy);
        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(homeBannerResponse.getImg())
                .into(ivBanner);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound ImageView so the fragment holds no view after its view is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_banner)
    public void onViewClicked() {
        ClickEventUtil.event("syBannerdj");
        Bundle bundle = new Bundle();
        String url = homeBannerResponse.getUrl();
        UserEntity userEntity = BaseApp.getApp().getCurrentUser();
        // Without a current user the URL is passed on unchanged.
        if (null != userEntity) {
            // The user id is appended only for activity banners with a user loaded. For example,
            // "/page" with id 42 becomes "/page?userid=42", and "/page?a=1#top" becomes
            // "/page?a=1&userid=42#top".
            if (homeBannerResponse.getIs_activity() == 1) {
                url = Uri.parse(url).buildUpon().appendQueryParameter("userid", String.valueOf(userEntity.getId())).build().toString();
            }
        }
        bundle.putString("URL", url);
        startActivity(WebViewActivity.class, bundle);
    }

    private <T extends BaseActivity> void startActivity(Class<T> clz) {
        startActivity(clz, null);
    }

    /**
     * A null class starts nothing; a null bundle starts the activity without extras.
     */
    private <T extends BaseActivity> void startActivity(Class<T> clz, Bundle bundle) {
        if (null != clz) {
            Intent intent = new Intent(context, clz);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }
}
