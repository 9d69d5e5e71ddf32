/*
 * Base focusable card for TV-style lists that turns focus, click and key events into listener
 * calls and overridable hooks. A focus change sets the focused flag and notifies the
 * OnItemFocusListener, if one is set, at once. It then posts focusRunnable, which after a short
 * delay applies the shared FocusEffect and starts a cached focus-in or focus-out animator.
 * Key-down events go to handleKeyCode unless an OnItemKeyListener is set, in which case that
 * listener alone decides. Subclasses supply animators by overriding createAnimator and react to
 * their completion through the AnimatorListener callbacks this view registers on itself.
 */
package com.galbelix.store.appstore.ui.base;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.galbelix.store.appstore.base.baseview.ASRelativeLayout;
import com.galbelix.store.appstore.ui.effect.FocusEffect;
import com.galbelix.store.appstore.ui.effect.FocusEffectRegistry;

public class FocusItemView extends ASRelativeLayout implements View.OnFocusChangeListener, View.OnClickListener, Animator.AnimatorListener{
	private OnItemKeyListener keyListener;
	private OnItemClickListener clickListener;
	private OnItemFocusListener focusListener;
	private Animator focusInAnimator;
	private Animator focusOutAnimator;
	/**
	 * Set synchronously in onFocusChange, so isItemFocused reports the new state before
	 * focusRunnable has run.
	 */
	private boolean focused;
	/**
	 * Both scales are 1.12, so applyFocusEffect, which passes the larger of the two, always sets
	 * 1.12 on the effect.
	 */
	private float normalScale = 1.12f;
	private float focusedScale = 1.12f;

	public FocusItemView(Context context) {
		super(context);
		initView();
	}

	public FocusItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Clipping is turned off so content drawn outside the view's bounds stays visible. The view
	 * registers itself for its own focus and click events, which routes them to onFocusChange and
	 * onClick below.
	 */
	private void initView() {
		setFocusable(true);
		setClipChildren(false);
		setClipToPadding(false);
		setOnFocusChangeListener(this);
		setOnClickListener(this);
	}

	/**
	 * The listener is told before any delay, while the visual effect is deferred. When this item
	 * sits in a RecyclerView nested inside another RecyclerView, and the outer one is computing
	 * layout or settling a scroll, the effect waits 170 ms instead of 30 ms. removeCallbacks
	 * before each post keeps at most one run pending, so rapid focus changes collapse into the
	 * last one.
	 */
	@Override
	public void onFocusChange(View itemView, boolean hasFocus) {
		this.focused = hasFocus;
		if (hasFocus) {
			if (null != focusListener) {
				focusListener.onFocusGained();
			}
		} else {
			if (null != focusListener) {
				focusListener.onFocusLost();
			}
		}

		if (hasFocus) {
			ViewParent parent = getParent();
			if (parent instanceof RecyclerView) {
				ViewParent grandParent = parent.getParent();
				if (grandParent instanceof RecyclerView) {
					RecyclerView rv = (RecyclerView)grandParent;
					boolean isComputingLayout = rv.isComputingLayout();
					boolean isSettling = rv.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING;
					// 外层RecyclerView忙碌或正在滚动时，延迟执行
					if (isComputingLayout || isSettling) {
						removeCallbacks(focusRunnable);
						postDelayed(focusRunnable, 170);
						return;
					}
				}
			}
		}
		removeCallbacks(focusRunnable);
		postDelayed(focusRunnable, 30);
	}

	/**
	 * Reads hasFocus() when it runs rather than the value passed to onFocusChange. After the delay
	 * it therefore applies the state the view is actually in, e.g. a gain followed by a loss
	 * within 30 ms ends in the unfocused effect.
	 */
	final Runnable focusRunnable = new Runnable() {
		@Override
		public void run() {
			applyFocusEffect(FocusItemView.this, hasFocus());
			updateFocus(FocusItemView.this, hasFocus());
		}
	};

	/**
	 * Ends whichever animator is still running so the new one starts from a settled state. It
	 * creates the focus-in or focus-out animator only once and reuses it on later changes.
	 */
	private void updateFocus(View itemView, boolean hasFocus) {
		cancelAnimators(focusInAnimator, focusOutAnimator);
		Animator animator;
		if (hasFocus) {
			if (focusInAnimator == null) {
				focusInAnimator = createAnimator(itemView, hasFocus);
			}
			animator = focusInAnimator;
		} else {
			if (focusOutAnimator == null) {
				focusOutAnimator = createAnimator(itemView, hasFocus);
			}
			animator = focusOutAnimator;
		}
		startAnimator(animator, itemView, hasFocus);
	}

	/**
	 * Uses end() rather than cancel(), which jumps each running animator to its final values and
	 * fires onAnimationEnd on its listeners; null entries are skipped.
	 */
	protected void cancelAnimators(Animator... animators) {
		for (Animator animator : animators) {
			if (null == animator) {
				continue;
			}
			if (animator.isRunning()) {
				animator.end();
			}
		}
	}

	/**
	 * Fetches the effect from the registry's factory on each call and sets its scale before
	 * applying it to this view.
	 */
	protected void applyFocusEffect(View itemView, boolean hasFocus) {
		FocusEffect effect = FocusEffectRegistry.FocusEffectFactory.get();
		effect.setScale(Math.max(focusedScale, normalScale));
		effect.onFocusChanged(itemView, hasFocus);
	}

	/**
	 * Returns null here, which makes startAnimator do nothing; subclasses override it to supply an
	 * animation for the given focus direction.
	 */
	protected Animator createAnimator(View itemView, boolean hasFocus) {
		return null;
	}


	/**
	 * Tries createAnimator once more if no animator was passed in, and returns without starting
	 * anything if there is still none.
	 */
	protected void startAnimator(Animator animator, View itemView, boolean hasFocus) {
		if (null == animator) {
			animator = createAnimator(itemView, hasFocus);
		}
		if (null == animator) {
			return;
		}
		// This view is registered as listener so subclasses can react in onAnimationEnd; once per
		// animator, as a cached animator comes back here on every focus change.
		animator.removeListener(this);
		animator.addListener(this);
		animator.start();
	}

	public boolean isItemFocused() {
		return focused;
	}

	/**
	 * View calls this when focus leaves. Public, so views implementing OnItemFocusListener under the
	 * onItemFocusGained/onItemFocusLost names inherit it as their onFocusLost.
	 */
	@Override
	public void onFocusLost() {
		super.onFocusLost();
		if (this instanceof OnItemFocusListener) {
			((OnItemFocusListener) this).onItemFocusLost();
		}
	}




	/**
	 * Maps a key code to the matching hook: back and escape share onBackKey, while DPAD_DOWN and
	 * unlisted keys give false. An exception thrown by a hook is printed and treated as not
	 * handled.
	 */
	public boolean handleKeyCode(int keyCode) {
		try {
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
				return onBackKey();
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				return onMenuKey();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				return onLeftKey();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				return onRightKey();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				return onUpKey();
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 默认不处理该按键
	 */
	public boolean onBackKey() {
		return false;
	}

	/**
	 * 默认不处理该按键
	 */
	public boolean onMenuKey() {
		return false;
	}

	/**
	 * 默认不处理该按键
	 */
	public boolean onLeftKey() {
		return false;
	}

	/**
	 * 默认不处理该按键
	 */
	public boolean onRightKey() {
		return false;
	}

	/**
	 * 默认不处理该按键
	 */
	public boolean onUpKey() {
		return false;
	}

	@Override
	public void onAnimationStart(Animator animator) {
	}

	@Override
	public void onAnimationEnd(Animator animator) {
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {

	}

	/**
	 * An OnItemKeyListener, when set, receives every event and its result is returned directly,
	 * bypassing the hooks and the normal dispatch. Otherwise only ACTION_DOWN reaches
	 * handleKeyCode, and any event it does not consume goes to the superclass.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (keyListener != null) {
			return keyListener.onItemKey(this, event);
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (handleKeyCode(event.getKeyCode())) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View itemView) {
		performItemClick();
	}

	public void setOnBaseItemViewClickListener(OnItemClickListener listener) {
		clickListener = listener;
	}

	public void setOnBaseItemViewKeyListener(OnItemKeyListener listener) {
		keyListener = listener;
	}

	protected void setOnBaseItemViewListener(OnItemFocusListener listener) {
		focusListener = listener;
	}

	/**
	 * Returns true only when a click listener is set, after that listener has been called.
	 */
	public boolean performItemClick() {
		if (null != clickListener) {
			clickListener.onItemClick(this);
			return true;
		}
		return false;
	}

	/**
	 * Inflates the layout with this view as its parent, so the content becomes this card's
	 * children.
	 */
	protected View inflateContent(int contentResId) {
		return inflate(getContext(), contentResId, this);
	}

	public interface OnItemKeyListener {
		boolean onItemKey(View itemView, KeyEvent event);
	}

	public interface OnItemClickListener {
		void onItemClick(View itemView);
	}

	/**
	 * Implementers can override either pair of names: the default onFocusGained and onFocusLost
	 * forward to onItemFocusGained and onItemFocusLost, which do nothing by default.
	 */
	public interface OnItemFocusListener {
		default void onFocusGained() { onItemFocusGained(); }
		default void onFocusLost() { onItemFocusLost(); }
		/** The same two calls under the names some views implement. */
		default void onItemFocusGained() { }
		default void onItemFocusLost() { }
	}
}
