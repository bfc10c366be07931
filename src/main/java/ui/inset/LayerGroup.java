/*
 * Fans every ColorInsetTracker callback out to its own LayerItems, last to first. The constructor
 * claims the given items and registers with the tracker once. It then immediately replays the
 * tracker's current insets and colour so the items start in sync.
 */
package ui.inset;

import java.util.ArrayList;

/**
 * 多个图层的组合
 */
public final class LayerGroup implements ColorInsetTracker.Listener {

	public final ColorInsetTracker tracker;
	public final ArrayList<LayerItem> items = new ArrayList<>();
	public int activeCount;
	public boolean attached;

	public LayerGroup(ColorInsetTracker tracker, ArrayList<LayerItem> items) {
		attach(items, false);
		attach(items, true);
		ArrayList<ColorInsetTracker.Listener> listeners = tracker.listeners;
		if (!listeners.contains(this)) {
			listeners.add(this);
			onInsetsChanged(tracker.insets, tracker.lastInsets);
			onColorChanged();
		}
		this.tracker = tracker;
	}

	@Override
	public void release() {
		// acquire and release are counted, and items detach only on the release that takes a
		// positive count to zero; for example, two acquires then two releases detach on the second
		// release.
		boolean wasActive = activeCount > 0;
		activeCount--;
		if (wasActive && activeCount == 0) {
			for (int i = items.size() - 1; i >= 0; --i) {
				items.get(i).onDetachedFromParent(true);
			}
		}
	}

	@Override
	public void acquire() {
		activeCount++;
	}

	@Override
	public void dispatchUpdate() {
		for (int i = items.size() - 1; i >= 0; --i) {
			items.get(i).dispatchUpdate();
		}
	}

	@Override
	public void onInsetsChanged(M.c_2 insets, M.c_2 oldInsets) {
		for (int i = items.size() - 1; i >= 0; --i) {
			items.get(i).onInsetsChanged(insets, oldInsets);
		}
	}

	@Override
	public void onColorChanged() {
		for (int i = items.size() - 1; i >= 0; --i) {
			items.get(i).onColorChanged();
		}
	}

	public void attach(ArrayList<LayerItem> items, boolean check) {
		for (int i = 0, size = items.size(); i < size; i++) {
			LayerItem item = items.get(i);

			if (!check) {
				LayerGroup parent = item.group;
				if (null != parent) {
					// An item belongs to at most one group; items claimed before the throw keep
					// this group.
					throw new IllegalStateException(item + " is already controlled by " + parent);
				}
				item.group = this;
				this.items.add(item);
			}
		}
	}
}
