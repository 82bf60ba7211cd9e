/*
 * Builds the op table for a mixer model from seven fixed OpDescriptor entries. Each entry gets a
 * leading integer, a zero and an int array, and the list and model are then handed to load.
 */
package lorviDex.channel25;

import lorviDex.mixer7.MixerBase;
import lorviDex.ops.OpDescriptor;
import lorviDex.ops.OpTable;

import java.util.ArrayList;
import java.util.List;

public final class RoutingTable
extends
OpTable
{
	public RoutingTable(
		final MixerBase model )
	{
		final List< OpDescriptor > list =
			new ArrayList<>();

		list.add(

			new OpDescriptor(
				2
				, 0
				, new int[] {
					0, 3, 2
					, 5 } ));

		list.add(

			new OpDescriptor(
				3
				, 0
				, new int[] {
					0

					} ));

		list.add(

			new OpDescriptor(
				4
				, 0
				, new int[] {
					0
					 } ));

		list.add(

			new OpDescriptor(
				5
				, 0
				, new int[] {
					0, 3,
					2, 5
					, 4, 7, 6
					 } ));

		list.add(

			new OpDescriptor(
				7
				, 0
				, new int[] {
					0, 3,
					2, 5
					, 4, 7, 6
					 } ));

		list.add(

			new OpDescriptor(
				6
				, 0
				, new int[] {
					0, 3,
					2, 5
					 }
		));

		list.add(

			new OpDescriptor(
				1
				, 0
				, new int[] {
					0, 6
					 } ));

		// Entries are loaded in list order; the leading integers are not sorted.
		this.load( list, model );
	}
}
