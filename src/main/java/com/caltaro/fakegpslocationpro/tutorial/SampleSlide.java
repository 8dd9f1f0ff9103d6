/*
 * Shows one tutorial page: it inflates the layout passed to newInstance and, when the text or
 * image id is not -1, fills the tv_txt and iv_image views. The ids travel in the arguments bundle
 * rather than constructor fields, so a recreated fragment still has them.
 */
package com.caltaro.fakegpslocationpro.tutorial;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltaro.fakegpslocationpro.R;

public class SampleSlide extends Fragment
{
	private int layoutResId;
	private int txtId = -1;
	private int drawableId = -1;

	/**
	 * Passing -1 for txtId or drawableId leaves that view as the layout defines it, as the first
	 * slide does; otherwise the layout must contain the matching view id.
	 */
	public static SampleSlide newInstance(int layoutResId, int txtId, int drawableId)
	{
		SampleSlide sampleSlide = new SampleSlide();

		Bundle args = new Bundle();
		args.putInt("layoutResId", layoutResId);
		args.putInt("txtID", txtId);
		args.putInt("drawableID", drawableId);
		sampleSlide.setArguments(args);

		return sampleSlide;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Without arguments, layoutResId keeps its default of 0, which onCreateView then passes to
		// inflate.
		if (getArguments() != null && getArguments().containsKey("layoutResId"))
		{
			layoutResId = getArguments().getInt("layoutResId");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(layoutResId, container, false);

		int drawableId = getArguments().getInt("drawableID");
		if (drawableId != -1)
		{
			ImageView imageView = view.findViewById(R.id.iv_image);
			imageView.setImageResource(drawableId);
		}

		int txtId = getArguments().getInt("txtID");
		if (txtId != -1)
		{
			TextView textView = view.findViewById(R.id.tv_txt);
			textView.setText(txtId);
		}

		return view;
	}
}
