package lorviDex.activity;

import lorviDex.annotations.FieldOption;
import lorviDex.devson.DevsonObject;
import lorviDex.logging.LogBroadcaster;
import lorviDex.util.ByteStrings;
import lorviDex.util.Pair;

import java.util.Stack;

/**
 * Tracks activity navigation history.
 *
 * <p>Launch flags of a pushed activity: {@code 1} drops its entry again when the next
 * activity is pushed, {@code 2} replaces the top entry, {@code 4} clears the stack,
 * {@code 8} removes the activity's earlier entry and everything above it, and
 * {@code 16} skips the push if the activity is already on the stack.</p>
 */
public final class ActivityStack {

	/**
	 * A single item in the back-stack, storing the activity identifier
	 * and its saved state.
	 */
	public static final class StackEntry {
		/** Saved state of the activity. */
		@FieldOption(description = "state")
		public DevsonObject state = new DevsonObject();

		/** Identifies the activity for restoring. */
		@FieldOption(description = "id")
		public int activityId;

		/** Default constructor for serialization. */
		public StackEntry() {}

		/**
		 * Creates a new stack entry.
		 *
		 * @param activityId the numeric identifier of the activity
		 * @param message    the saved state of the activity
		 */
		public StackEntry(int activityId, DevsonObject message) {
			this.activityId = activityId;
			this.state = message;
		}
	}

	/**
	 * Bottom to top in push order; the top entry is the one popCurrent() returns.
	 */
	public final Stack<StackEntry> stack = new Stack<StackEntry>();
	/** Activity factory used to recreate activities from stack entries. */
	public final lorviDex.host.PageContext activityFactory;
	/**
	 * Flags of the most recent push; popCurrent() resets them to 0 so a pending flag 1 is dropped.
	 */
	public int launchFlags;
	/**
	 * Starts at 0, so a first push with launch id 0 is treated as a repeat of the previous one.
	 */
	private int lastActivityId;

	/**
	 * Creates a new activity stack backed by the given factory.
	 *
	 * @param activityFactory the factory used to create activities from stack entries
	 */
	public ActivityStack(lorviDex.host.PageContext activityFactory) {
		this.activityFactory = activityFactory;
	}

	/**
	 * Returns whether this stack has any back-history (more than one entry).
	 *
	 * @return {@code true} if there is back-history available
	 */
	public final boolean hasBackStack() {
		return stack.size() > 1;
	}

	/**
	 * Returns whether this stack contains any activities at all.
	 *
	 * @return {@code true} if at least one activity is on the stack
	 */
	public final boolean hasActivities() {
		return !stack.isEmpty();
	}

	/**
	 * Adds a new activity to the stack, applying its launch flags and those
	 * of the previously pushed activity.
	 *
	 * <p>The first activity on an empty stack clears the stack; an activity with the
	 * same launch id as the previous one replaces it.</p>
	 */
	public final void push(Activity<?, ?, ?> activity) {
		// Any activity pushed onto an empty stack gets flag 4, so the stack is cleared before the
		// first entry goes on.
		if (stack.isEmpty()) {
			activity.flags |= 4;
		}
		int launchId = activity.getLaunchId();
		// Two pushes in a row with the same launch id replace each other; the default launch id -1
		// never triggers this. Assigning 2 drops every other flag the activity carried.
		if (lastActivityId != -1 && lastActivityId == launchId) {
			activity.flags = 2;
		}
		// restore() sets this to -1, so the first push after a restore is never treated as a
		// repeat.
		lastActivityId = launchId;
		int flags = activity.flags;


		// launchFlags holds the flags of the previous push, so flag 1 takes effect one push later
		// and removes that activity's own entry.
		if (hasFlag(launchFlags, 1)) {
			LogBroadcaster.info("ActivityStack", "Remove activity from history");
			if (!stack.isEmpty()) stack.pop();
		}
		// Flags 2, 4 and 8 exclude each other in this order, so 2 wins over 4 and 4 wins over 8.
		// Flag 1 from the previous push can still pop before flag 2 pops again.
		if (hasFlag(flags, 2)) {
			LogBroadcaster.info("ActivityStack", "Replacing current with new activity");
			if (!stack.isEmpty()) stack.pop();
		}
		else if (hasFlag(flags, 4)) {
			LogBroadcaster.info("ActivityStack", "Clear stack (add)");
			stack.clear();
		}
		else if (hasFlag(flags, 8)) {
			LogBroadcaster.info("ActivityStack", "Clear top");
			int index = -1;
			// Only the lowest matching entry counts; it is removed together with everything above
			// it, and the activity is then pushed again.
			for (int i = 0; i < stack.size(); i++) {
				if (activity.activityId == stack.get(i).activityId) {
					index = i;
					break;
				}
			}
			if (index == -1) {
				LogBroadcaster.info("ActivityStack", "Id of activity not found in stack: " + activity.activityId + " - stack not cleaned");
			} else {
				while (index < stack.size()) {
					stack.remove(stack.size() - 1);
				}
			}
		}
		// With flag 16 and a matching entry, nothing is pushed, but the flags are still recorded
		// for the next push.
		if (hasFlag(flags, 16)) {
			for (StackEntry entry : stack) {
				if (entry.activityId == activity.activityId) {
					launchFlags = flags;
					return;
				}
			}
		}

		LogBroadcaster.info("ActivityStack", "New stack item: " + activity.activityId);
		// Each new entry starts with an empty state; state comes only from entries that already
		// exist.
		stack.push(new StackEntry(activity.activityId, new DevsonObject()));
		launchFlags = flags;
		LogBroadcaster.debug("ActivityStack", "Current stack: " + describeStack(stack));
	}

	/**
	 * Pops the top activity from the stack and creates it from the factory,
	 * paired with the entry's saved state.
	 *
	 * <p>On an empty stack, the activity with id {@code 1} is returned without state.</p>
	 */
	public final Pair<Activity<?, ?, ?>, DevsonObject> popCurrent() {
		if (!stack.isEmpty()) {
			LogBroadcaster.info("ActivityStack", "Returning current");
			// Going back discards the previous push's flags, so a later push does not pop an extra
			// entry.
			launchFlags = 0;
			StackEntry entry = stack.pop();
			Activity<?, ?, ?> activity = activityFactory.getScreenById(entry.activityId);
			return new Pair<>(activity, entry.state);
		} else {
			LogBroadcaster.info("ActivityStack", "Stack empty - return to start");
			// The state is null here, not an empty object.
			return new Pair<>(activityFactory.getScreenById(1), null);
		}
	}

	private static boolean hasFlag(int flags, int flag) {
		// Every bit of the mask must be set, not just any one of them.
		return (flags & flag) == flag;
	}

	@Override
	public final String toString() {
		return describeStack(stack);
	}

	private static String describeStack(Stack<StackEntry> stack) {
		return ByteStrings.join(", ", stack, stackEntry -> String.valueOf(stackEntry.activityId));
	}

	/**
	 * Replaces this stack's contents with those of another stack.
	 *
	 * @param other the stack whose entries should be copied into this stack
	 */
	public final void restore(ActivityStack other) {
		// Forget the last launch id so the next push cannot replace an entry copied from the other
		// stack.
		lastActivityId = -1;
		stack.clear();
		// The entries themselves are shared with the other stack, not copied.
		stack.addAll(other.stack);
	}

}
