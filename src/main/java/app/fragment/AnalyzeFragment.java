/*
 * Hosts the analysis panel: a title bar with a cancel button above a container that holds a
 * content fragment. A static callback lets other screens change the title. Cancel looks at the
 * newest entry of the application's shared fragment stack. For a filter or history screen it puts
 * a fresh content fragment back in the container; otherwise, or when the stack is empty, the panel
 * removes itself. The panel adds itself to that stack when its view is built and takes itself off
 * in onDestroy.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.application.MapzoneApplication;

import analysis.TitleChangeListener;

import java.util.Stack;

public class AnalyzeFragment extends Fragment implements View.OnClickListener {

	private View rootview;
	private TextView tv_title;
	/**
	 * Static and reassigned every time the view is built, so it always points at the newest
	 * instance's title view.
	 */
	public static TitleChangeListener titleCallback;
	private TitleChangeListener ownTitleCallback;
	private Activity mActivity;
	// 为0时使用从右侧滑入的动画
	private int animType = 1;

	public static AnalyzeFragment newInstance() {

		return new AnalyzeFragment();
	}

	/**
	 * Slides in along X from one own width to the right to rest, over 300 ms; Y stays fixed.
	 */
	public static TranslateAnimation createSlideInAnimation() {

		TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

		animation.setDuration(300);

		return animation;

	}

	private void initData() {

		androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		/**
		 * 替换到对应的自定义框架中
		 */
		AnalyzeContentFragment fragment = new AnalyzeContentFragment(mActivity);
		// The content fragment gets the activity captured in onCreate.
		fragmentTransaction.replace(R.id.analyze_fragment_content_fl, fragment).commitAllowingStateLoss();
	}

	private void initView() {

		View viewById = rootview.findViewById(R.id.analyze_fragment_cancel);
		tv_title = (TextView) rootview.findViewById(R.id.analyze_fragment_title);
		viewById.setOnClickListener(this);
		titleCallback = ownTitleCallback = new TitleChangeListener() {

			@Override
			public void onTitleChanged(int i, String name) {
				// Index 1 sets the fixed history title; any other index shows the given name.
				if (i == 1) {
					tv_title.setText("历史分析条件");
				} else {
					tv_title.setText(name);

				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.analyze_fragment_cancel) {

			Stack<Object> stack = MapzoneApplication.getInstance().getStack();
			// addStack puts the newest entry at index 0, so Stack.get(0) reads the screen that
			// registered last.
			if (stack.size() == 0) {
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			} else {
				if (stack.get(0).getClass().equals(AnalyzeFilterFragment.class)) {
					FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
					AnalyzeContentFragment fragment = new AnalyzeContentFragment(mActivity);

					fragmentTransaction.replace(R.id.analyze_fragment_content_fl, fragment).commitAllowingStateLoss();
				} else if (stack.get(0).getClass().equals(AnalyzeHistoryFragment.class)) {
					FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
					AnalyzeContentFragment fragment = new AnalyzeContentFragment(mActivity);

					fragmentTransaction.replace(R.id.analyze_fragment_content_fl, fragment).commitAllowingStateLoss();
					// Only the history branch resets the title when returning to content.
					tv_title.setText("叠加分析");
				} else {
					getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
				}

			}

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here so that initData and the cancel branches can build content fragments with
		// it.
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootview = inflater.inflate(R.layout.liebiao_analyze__fg, container, false);

		// init animation
		if (animType == 0) {
			// animType starts at 1, so the view gets no slide-in animation unless it is changed to
			// 0.
			rootview.setAnimation(createSlideInAnimation());
		}
		MapzoneApplication.getInstance().addStack(this);
		initView();
		initData();

		return rootview;
	}

	@Override
	public void onDestroy() {
		MapzoneApplication.getInstance().removeStack(this);
		if (titleCallback == ownTitleCallback) {
			titleCallback = null;
		}
		super.onDestroy();
	}

}
