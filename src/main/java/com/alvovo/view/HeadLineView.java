/*
 * Builds a title bar in code: a clickable left group of icon plus text, a centered title with a
 * small hidden spinner to its left, and a right slot where a text and an image overlap. The
 * constructor creates these children in initViews, then applies the HeadLineView XML attributes
 * over them. Taps on the left group or on either right control go to a single HeadLineListener set
 * by the host, and the setters change single children after construction.
 */
package com.alvovo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorvoza.util.BitmapUtils;

import com.alvovo.R;

/**
 * 自定义头部布局
 */
public class HeadLineView extends RelativeLayout implements View.OnClickListener {
	public HeadLineViews views;

	private HeadLineView self;
	/**
	 * Kept for dpToPx; initViews assigns it before its first pixel conversion.
	 */
	private Context context;
	private HeadLineListener listener;

	public HeadLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);

		// Attributes are read after initViews, so any that are set override the built defaults and
		// any left unset keep them.
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.HeadLineView);

		// left image
		final Drawable leftImage = attributes.getDrawable(R.styleable.HeadLineView_leftImage);
		if (leftImage != null) {
			views.leftImage.setImageDrawable(leftImage);
		}

		final String leftText = attributes.getString(R.styleable.HeadLineView_leftText);
		if (leftText != null) {
			views.leftText.setText(leftText);
		}

		// right image
		final Drawable rightImage = attributes.getDrawable(R.styleable.HeadLineView_rightImage);
		if (rightImage != null) {
			views.rightImage.setImageDrawable(rightImage);
		}

		// title name
		final String titleName = attributes.getString(R.styleable.HeadLineView_titleName);
		if (titleName != null)
			views.titleText.setText(titleName);

		// title color
		final int titleColor = attributes.getColor(R.styleable.HeadLineView_titleColor, 0);
		// A color of 0 counts as unset, so fully transparent cannot be chosen here. The title
		// color goes to all three texts, and rigthColor then overrides the right text alone.
		if (titleColor != 0) {
			views.titleText.setTextColor(titleColor);
			views.rightText.setTextColor(titleColor);
			views.leftText.setTextColor(titleColor);
		}

		// rigth color
		final int rigthColor = attributes.getColor(R.styleable.HeadLineView_rigthColor, 0);
		if (rigthColor != 0) {
			views.rightText.setTextColor(rigthColor);
		}

		// title size
		float titleSize = attributes.getDimension(R.styleable.HeadLineView_titleSize, dpToPx(18))
				/ getResources().getDisplayMetrics().density;
		// getDimension returns pixels, so dividing by density gives dp again. Example at density 3
		// with no attribute: 54 px / 3 gives an 18 dp title, 14 dp right text and 16 dp left text.
		if (titleSize != 0) {
			views.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
			views.rightText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize - 4);
			views.leftText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize - 2);
		}

		attributes.recycle();

		postInvalidate();

	}

	public class HeadLineViews {
		public LinearLayout root;
		public ImageView leftImage;
		public TextView leftText;

		public FrameLayout rightContainer;
		public ImageView rightImage;
		public TextView rightText;

		public TextView titleText;
		public ProgressBar progressBar;
	}

	/**
	 * The view argument is root for a left tap, and rightImage or rightText for a right tap.
	 */
	public interface HeadLineListener {
		void onLeftClick(HeadLineView self, View view);

		void onRightClick(HeadLineView self, View view);
	}

	private int dpToPx(float dpValue) {
		return BitmapUtils.dpToPx(context, dpValue);
	}

	private void initViews(Context context) {
		self = this;
		this.context = context;
		views = new HeadLineViews();

		views.root = new LinearLayout(context);
		views.leftImage = new ImageView(context);
		views.leftText = new TextView(context);
		views.rightImage = new ImageView(context);
		views.titleText = new TextView(context);
		views.rightContainer = new FrameLayout(context);
		views.rightText = new TextView(context);
		views.progressBar = new ProgressBar(context);

		// Fixed ids let the spinner's LEFT_OF rule refer to the title, since a RelativeLayout rule
		// names a sibling by id.
		views.titleText.setId(1);
		views.progressBar.setId(2);

		views.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		views.root.setGravity(Gravity.CENTER_VERTICAL);

		views.leftText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		views.leftText.setGravity(Gravity.CENTER_VERTICAL);
		views.leftText.setPadding(dpToPx(4), dpToPx(0), dpToPx(0), dpToPx(0));

		views.root.addView(views.leftImage);
		views.root.addView(views.leftText);

		LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootParams.gravity = Gravity.CENTER_VERTICAL;
		rootParams.gravity = Gravity.LEFT;
		views.root.setPadding(dpToPx(18), dpToPx(0), dpToPx(10), dpToPx(0));

		self.addView(views.root, rootParams);

		RelativeLayout.LayoutParams titleLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which switches the rule on.
		titleLayout.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		self.addView(views.titleText, titleLayout);
		// The spinner is 22 dp square, sits 8 dp left of the title, is vertically centered, and
		// stays hidden until setProgressBarVisibility shows it.
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(dpToPx(22), dpToPx(22));
		progressParams.addRule(RelativeLayout.LEFT_OF, views.titleText.getId());
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		progressParams.setMargins(dpToPx(0), dpToPx(0), dpToPx(8), dpToPx(0));

		views.progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar));
		views.progressBar.setVisibility(View.GONE);
		self.addView(views.progressBar, progressParams);

		views.rightText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		views.rightText.setGravity(Gravity.CENTER_VERTICAL);

		views.rightImage.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		views.rightImage.setPadding(dpToPx(10), dpToPx(10), dpToPx(0), dpToPx(10));

		// Both right controls sit at the same spot in one FrameLayout; each starts empty and gets
		// its own listener below.
		views.rightContainer.addView(views.rightText);
		views.rightContainer.addView(views.rightImage);

		RelativeLayout.LayoutParams rightContainerParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rightContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightContainerParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);

		views.rightContainer.setPadding(dpToPx(8), dpToPx(0), dpToPx(14), dpToPx(0));
		self.addView(views.rightContainer, rightContainerParams);

		// The left image and text have no listener and are not clickable, so taps on them reach
		// root and count as a left click.
		views.root.setOnClickListener(this);
		views.rightImage.setOnClickListener(this);
		views.rightText.setOnClickListener(this);
	}

	public HeadLineListener getHeadLeftRightListener() {
		return listener;
	}

	public String getText() {
		if (views.titleText != null) {
			return this.views.titleText.getText().toString();
		}
		return null;
	}

	@Override
	public void onClick(View view) {
		// With no listener a tap is ignored; the view passed on tells the two right controls
		// apart.
		if (this.listener != null) {
			if (views.root == view) {
				this.listener.onLeftClick(this, views.root);
			} else if (views.rightImage == view) {
				this.listener.onRightClick(this, views.rightImage);
			} else if (views.rightText == view) {
				this.listener.onRightClick(this, views.rightText);
			}
		}
	}

	public void setHeadLeftRightListener(HeadLineListener listener) {
		this.listener = listener;
	}

	public void setLeftImage(int resId) {
		if (views.leftImage != null) {
			views.leftImage.setImageResource(resId);
		}
	}

	public void setLeftText(int resId) {
		if (views.leftText != null) {
			views.leftText.setText(resId);
		}
	}

	public void setLeftTextColor(int color) {
		if (views.leftText != null) {
			views.leftText.setTextColor(color);
		}
	}

	/**
	 * TextView.setTextSize(float) reads the number as sp.
	 */
	public void setLeftTextSize(int size) {
		if (views.leftText != null) {
			views.leftText.setTextSize(size);
		}
	}

	public void setProgressBarVisibility(int visibility) {
		views.progressBar.setVisibility(visibility);
	}

	/**
	 * setCompoundDrawables draws nothing without bounds, so they are set from the drawable's
	 * minimum size; the gap of 10 is in pixels.
	 */
	public void setRightDrawableRight(int resId) {
		if (views.rightText != null) {
			Drawable drawable = getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			views.rightText.setCompoundDrawablePadding(10);
			views.rightText.setCompoundDrawables(null, null, drawable, null);
		}
	}

	public void setRightImage(int resId) {
		// Any exception from loading the resource is only printed, leaving the previous image.
		try {
			if (views.rightImage != null) {
				views.rightImage.setImageResource(resId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setRightImageVisibility(int visibility) {
		try {
			if (views.rightImage != null) {
				views.rightImage.setVisibility(visibility);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * size is in dp: it is turned into pixels and set in pixel units, so 14 at density 2 gives 28
	 * px.
	 */
	public void setRightSize(float size) {
		if (views.rightText != null) {
			views.rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(size));
		}
	}

	/**
	 * Takes a string resource id; the String overload below sets literal text.
	 */
	public void setRightText(int resId) {
		if (views.rightText != null) {
			views.rightText.setText(resId);
		}
	}

	public void setRightTextColor(int color) {
		if (views.rightText != null) {
			views.rightText.setTextColor(color);
		}
	}

	public void setText(String text) {
		if (views.titleText != null) {
			this.views.titleText.setText(text);
		}
	}

	public void setRightText(String text) {
		if (views.rightText != null) {
			this.views.rightText.setText(text);
		}
	}

	public void setText(int textResId) {
		if (views.titleText != null) {
			this.views.titleText.setText(textResId);
		}
	}
}
