/*
 * Lists the account's licenses in a sortable table and imports the one the user picks. The
 * constructor turns each LicenseDto into a LicenseEntry, marking whether the license checker
 * already holds it, then fills one table row per entry. Pressing a row's Import action calls
 * onItemChanged, which either reports the license as already imported or asks the cloud account to
 * download it into the same license checker.
 */
package lorviDex.cloud;

import lorviDex.license.FeatureLookup;
import lorviDex.licenseui.LicenseHandler;
import lorviDex.menu2.MenuItem;
import lorviDex.notify.NoticeDispatch;
import lorviDex.rows.Row;
import lorviDex.rows.RowList;
import lorviDex.rows.RowListener;
import lorviDex.rowviews.ActionPanel;
import lorviDex.app.Context;
import lorviDex.table.Column;
import lorviDex.table.ListView;
import lorviDex.table.TableView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.dranevik.protocols.web.backend.dto.license.LicenseDto;

public final class LicenseImportScreen extends AccountScreen implements RowListener {
	private final ListView<Row<LicenseEntry>> licenseTable;
	private final LicenseHandler licenseChecker;

	public LicenseImportScreen(Context contextIn, Cloud acc,
							   List<LicenseDto> uid, LicenseHandler lc) {
		super(contextIn, acc);

		this.licenseTable = new TableView<>(this.context);

		this.setTitle("Select licenses to import");
		this.licenseChecker = lc;

		List<LicenseEntry> list = new ArrayList<>();
		for (LicenseDto dto : uid) {
			var entry = new LicenseEntry();
			entry.name = FeatureLookup.describeFeature(dto.feature);
			entry.uid = dto.uid;
			entry.activations = dto.totalActiveActivations;
			entry.maxActivations = dto.maxActivations;
			// The installed flag is read once here, and nothing in this screen rebuilds the rows
			// after a download.
			entry.installed = lc.isLicensed(dto.uid);
			list.add(entry);
		}

		final MenuItem[] actions = new MenuItem[] {
				new MenuItem(0, "Import"),
		};

		this.licenseTable.setColumns(new Column("License", true, 1f),
				new Column("Activations", true, 0.3f),
				new Column("Limit", true, 0.3f),
				ActionPanel.createActionsColumn(actions, 0.3f));

		// Every row panel carries the single Import action and reports its clicks back to this
		// screen.
		this.licenseTable.rowFactory = (columns, position, actionList) -> {
			ActionPanel<Row<LicenseEntry>> panel = new ActionPanel<>(columns, position, actionList, actions);
			panel.listener = LicenseImportScreen.this;
			return panel;
		};

		var rows = new RowList<LicenseEntry>();
		for (LicenseEntry entry : list) {
			// The four cells match the four columns, with null for the action column, and the row
			// keeps the entry as its value for sorting and import.
			rows.addRow(entry, FeatureLookup.describeFeature(entry.toString()),
					String.valueOf(entry.activations), String.valueOf(entry.maxActivations), null);
		}

		// column 1 sorts by activations, column 2 by limit, anything else by the license text;
		// descending when not ascending
		this.licenseTable.comparatorFactory = (index, ascending) -> { Comparator<Row<LicenseEntry>> c = index == 1 ? (row1, row2) -> row1.value.activations - row2.value.activations :
				(index == 2 ? (row1, row2) -> row1.value.maxActivations - row2.value.maxActivations : (row1, row2) -> row1.cells[0].getValue().compareTo(row2.cells[0].getValue()));
				// For example, activations of 3 and 5 compare as -2, so ascending order puts 3
				// first and the reversed comparator puts 5 first.
				return ascending ? c : c.reversed(); };

		this.licenseTable.setModel(rows);
		this.addWidget(this.licenseTable);
	}

	@Override
	public final void layoutContent(float px, float py, float width, float height) {
		this.licenseTable.setBounds(px, py, width, height);
	}

	@Override
	public final void onItemChanged(int n, Object obj) {
		// Rows come from the RowList built in the constructor, so the object is cast back to a Row
		// of LicenseEntry.
		Row<LicenseEntry> row = (Row<LicenseEntry>) obj;
		LicenseEntry entry = row.value;
		if (entry.installed) {
			NoticeDispatch.report(context, "License already imported", 0);
		} else {
			this.account.downloadLicense(entry.uid, this.licenseChecker);
		}
	}

	public static final class LicenseEntry {
		public String uid;
		public String name;
		public boolean installed;
		public int activations;
		public int maxActivations;

		@Override
		public final String toString() {
			// Gives the name, with a bracketed marker on a new line when the license is installed.
			return this.name + (this.installed ? "\n[Already installed]" : "");
		}
	}
}
