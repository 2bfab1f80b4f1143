/*
 * Shows one CardTicketFragment per SouvenirAssetDto passed in the "list" extra, in a swipeable
 * ViewPager that opens at the "position" extra. It registers with EventBus while alive and closes
 * when a true FinishEvent arrives.
 */
package com.wellelia.irita.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.wellelia.irita.R;
import com.wellelia.irita.adapter.MyPagerAdapter;
import com.wellelia.irita.entity.event.FinishEvent;
import com.wellelia.irita.fragement.CardTicketFragment;
import com.wellelia.irita.utility.dto.SouvenirAssetDto;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PageCardTicketActivity extends BaseActivity{
	ViewPager vp;
	PageCardTicketActivity mContext;
	MyPagerAdapter pagerAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_view);
		// Registered here and unregistered in onDestroy, so the event subscription lasts only as
		// long as the activity.
		EventBus.getDefault().register(this);
		mContext = this;
		vp=(ViewPager) findViewById(R.id.vp);
		FragmentManager fm = getSupportFragmentManager();
		List<SouvenirAssetDto> list=new ArrayList<>();
		Intent intent=getIntent();
		if(intent.getExtras()!=null){
			if(intent.getExtras().getSerializable("list")!=null) {
				list = (ArrayList) intent.getExtras().getSerializable("list");
			}

		}
		// Defaults to 0, and it is applied only when it is below the list size. With 3 items and
		// position 5, the pager stays on page 0.
		int position=intent.getIntExtra("position",0);
		List<Fragment> fragmentList=new ArrayList<>();
		// With a missing or empty list, no adapter is set and the pager stays empty.
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++) {
				CardTicketFragment fragment =new CardTicketFragment();
				fragment.setSouvenirAssetDto(list.get(i));
				fragmentList.add(fragment);
			}

			pagerAdapter= new MyPagerAdapter(fm,fragmentList);
			vp.setAdapter(pagerAdapter);
			if(list.size()>position) {
				vp.setCurrentItem(position);
			}
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFinishHome(FinishEvent event) {

		if (event.getBoolean()) {
			finish();

		}

	}

}
