/*
 * Turns each SettingsRow into a table row for SettingsTable: a name cell, one "X" or blank cell
 * per scope, the console model, and an empty cell under the actions column. count must equal the
 * number of scope columns, because cell j is checked against table.scopeList.get(j).
 */
package lorviDex.settings5;

import lorviDex.rows.AbstractRowModel;
import lorviDex.rows.Row;
import lorviDex.data.DataAdapter;
import lorviDex.observe.Property;
import lorviDex.profile.SettingsInfo;
import lorviDex.settings5.SettingsScreen.SettingsRow;
import lorviDex.settings5.SettingsScreen.SettingsTable;

final class SettingsRowMapper extends AbstractRowModel<SettingsRow, SettingsRow> {
	final SettingsTable table;
	final int count;

	SettingsRowMapper(SettingsTable panel, int count) {
		this.table = panel;
		this.count = count;
	}

	@Override
	public final Row<SettingsRow> toRow(SettingsRow item) {
		SettingsRow param = item;
		Row<SettingsRow> row = new Row<>();
		SettingsInfo settings = param.settings;
		row.value = param;
		// With two scopes, count is 2, giving 5 cells: name, two scope marks, model and the blank
		// actions cell.
		row.cells = new Property[3 + count];
		int k = 0;
		row.cells[k++] = DataAdapter.named(settings.name);
		for (int j = 0; j < count; j++)
			row.cells[k++] = DataAdapter.named(settings.scopes.contains(table.scopeList.get(j).index) ? "X"
					:"");
		row.cells[k++] = DataAdapter.named(settings.consoleModel);
		row.cells[k] = DataAdapter.named("");
		return row;
	}
}
