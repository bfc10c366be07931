/*
 * Watches a ViewGroup for background colour changes and for animations reported through a callback
 * object, and relays both to registered Listener objects. It adds a non-drawing child view at
 * index 0 of the parent. That view's configuration callback re-reads the parent's ColorDrawable
 * colour. The object registered through F_2.p calls acquire, dispatchUpdate and release on
 * listeners for animations whose animation.a.d() value shares a bit with 0x207.
 */
package ui.inset;

import U.F_2;
import U.P;
import U.Q_2;

import android.content.res.Configuration;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 追踪内/外边(insets)的变化
 */
public final class ColorInsetTracker {

	public interface Listener {

		void release();
		void acquire();
		void dispatchUpdate();
		void onInsetsChanged(M.c_2 insets, M.c_2 lastInsets);
		void onColorChanged();
	}

	public final View view;

	/**
	 * Iterated from the last index down in every notification, so a listener that removes itself
	 * during a callback does not make the loop skip another.
	 */
	public final ArrayList<Listener> listeners = new ArrayList<>();
	public M.c_2 insets;
	public M.c_2 lastInsets = insets = M.c_2.e;
	public int backgroundColor;

	public ColorInsetTracker(ViewGroup parent) {
		Drawable d = parent.getBackground();
		// A missing or non-ColorDrawable background counts as colour 0; a change is reported only
		// when the newly read value differs from this one.
		backgroundColor = d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : 0;
		// 这里自定义view用来监听 onConfigurationChanged 事件
		view = new View(parent.getContext()) {

			@Override
			public final void onConfigurationChanged(Configuration newConfig) {
				Drawable d = parent.getBackground();
				int backgroundColor = d instanceof ColorDrawable ? ((ColorDrawable) d).getColor() : 0;
				if (ColorInsetTracker.this.backgroundColor != backgroundColor) {
					ColorInsetTracker.this.backgroundColor = backgroundColor;
					// 通知颜色改变
					ArrayList<Listener> items = listeners;
					for (int i = items.size() - 1; i >= 0; --i) {
						items.get(i).onColorChanged();
					}
				}
			}
		};
		// The helper view never draws, so it only receives callbacks and adds nothing visible.
		view.setWillNotDraw(true);

		final View root = view;
		F_2.d_2.l(root, new A3.b_2(18, this));
		F_2.p(root, new P.b_2() {
			public final HashMap<P, Integer> flags = new HashMap<>();

			@Override
			public final P.a_2 d(P animation, P.a_2 bounds) {
				// Bits 0 to 3 of flag record whether fields a, b, c and d differ between bounds.b
				// and bounds.a; if only b and d differ, flag = 2 | 8 = 10.
				if ((animation.a.d() & 0x207) != 0) {
					M.c_2 s = bounds.b;
					M.c_2 e = bounds.a;
					int flag = 0;
					if (s.a != e.a) {
						flag |= 1;
					}
					if (s.b != e.b) {
						flag |= 1 << 1;
					}
					if (s.c != e.c) {
						flag |= 1 << 2;
					}
					if (s.d != e.d) {
						flag |= 1 << 3;
					}
					flags.put(animation, flag);
				}
				return bounds;
			}

			@Override
			public final void a(P animation) {
				if ((animation.a.d() & 0x207) != 0) {
					// 动画结束
					flags.remove(animation);
					ArrayList<Listener> items = listeners;
					for (int i = items.size() - 1; i >= 0; --i) {
						items.get(i).release();
					}
				}
			}

			@Override
			public final void b(P animation) {
				if ((animation.a.d() & 0x207) != 0) {
					// 动画准备
					ArrayList<Listener> items = listeners;
					for (int i = items.size() - 1; i >= 0; --i) {
						items.get(i).acquire();
					}
				}
			}

			@Override
			public final Q_2 c(Q_2 insets, List<P> animations) {
				RectF amount = new RectF(1, 1, 1, 1);
				for (int i = animations.size() - 1; i >= 0; --i) {
					P animation = animations.get(i);
					// Animations without a recorded flag leave amount untouched; for flag 10,
					// amount.top and amount.bottom take animation.a.a() while left and right stay
					// 1.
					Integer i1 = flags.get(animation);
					if (i1 != null) {
						int flag = i1;
						float f = animation.a.a();
						if ((flag & 1) != 0) {
							amount.left = f;
						}
						if ((flag & (1 << 1)) != 0) {
							amount.top = f;
						}
						if ((flag & (1 << 2)) != 0) {
							amount.right = f;
						}
						if ((flag & (1 << 3)) != 0) {
							amount.bottom = f;
						}
					}
				}
				M.c_2.b(insets.a.f(519), insets.a.f(64));
				ArrayList<Listener> items = listeners;
				for (int i = items.size() - 1; i >= 0; --i) {
					items.get(i).dispatchUpdate();
				}
				return insets;
			}
		});
		parent.addView(view, 0);
	}
}
