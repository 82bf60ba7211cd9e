package lorviDex.canvas;

import java.util.ArrayList;
import java.util.List;

import lorviDex.devson.DevsonObject;
import lorviDex.element.ElementModel;
import lorviDex.geom.Vec2;
import lorviDex.mix2.MixContext;
import lorviDex.model.Page;

/**
 * Edit history of the layout canvas, oldest entry first: the states of the page taken around its
 * changes and the moves and resizes of single elements. Clearing the entries drops the history.
 */
public final class History
{
	/** The recorded entries, {@link PageRecord}s and {@link MoveRecord}s, in the order they were taken. */
	public final List<Object> entries = new ArrayList<>();
	
	/**
	 * Records the state of the page before a change: the stored forms of its elements.
	 */
	public void snapshot(Page page)
	{
		// Type 0 and a null context mark a snapshot taken before a change.
		entries.add(new PageRecord(page, null, 0));
	}
	
	/**
	 * Records the state of the page after a change of the given type (1 a move of single items, 2
	 * a move of a group), with the context its elements are attached to.
	 */
	public void record(Page page, MixContext context, int type)
	{
		entries.add(new PageRecord(page, context, type));
	}
	
	/** Adds the move or resize of one element. */
	public void add(MoveRecord record)
	{
		// Appended as given; repeated moves of one element are not merged.
		entries.add(record);
	}
	
	/**
	 * The elements of a page at one moment, as their stored forms in drawing order.
	 */
	public static final class PageRecord
	{
		public final Page page;
		/** The context the elements are attached to; null for a snapshot taken before a change. */
		public final MixContext context;
		/** 0 for a snapshot, otherwise the type of the recorded change. */
		public final int type;
		public final List<DevsonObject> elements = new ArrayList<>();
		
		PageRecord(Page page, MixContext context, int type)
		{
			// The page is kept as a reference, not copied.
			this.page = page;
			this.context = context;
			this.type = type;
			// The stored forms are taken now, in the page's element order.
			for (ElementModel element : page.getElements()) elements.add(element.toDevson());
		}
	}
	
	/**
	 * One element moved or resized: its size and position as they were set by the change.
	 */
	public static final class MoveRecord
	{
		public final ElementModel model;
		public final Vec2 size;
		public final Vec2 position;
		
		public MoveRecord(ElementModel model, Vec2 size, Vec2 position)
		{
			// The model is kept as a reference; only the vectors are copied.
			this.model = model;
			// Copies, so later changes of the passed vectors leave the record as it was.
			this.size = new Vec2(size);
			this.position = new Vec2(position);
		}
	}
}
