/*
 * Shows the user's shared settings, presets or themes in one table, chosen by three section
 * buttons bound to a shared tab index. setData stores the three lists, and both it and any change
 * of the tab index rebuild the columns and rows for the chosen tab. Rows are filled in a deferred
 * action. Activating a row downloads the item or imports it as a preset or theme, depending on the
 * tab at that moment, and an IOException is shown in a dialog.
 */
package lorviDex.sharedsettings;

import lorviDex.bindings.DataFactory;
import lorviDex.cloud.Cloud;
import lorviDex.cloud.CloudPage;
import lorviDex.app.Context;
import lorviDex.data.DataAdapter;
import lorviDex.label2.TextLabel;
import lorviDex.layout8.DockLayout;
import lorviDex.layout8.FlexLayout;
import lorviDex.layout8.LinearLayout;
import lorviDex.observe.DataListener;
import lorviDex.observe.Property;
import lorviDex.popup.Dialog;
import lorviDex.rows.Row;
import lorviDex.rows.RowList;
import lorviDex.table.Column;
import lorviDex.table.ItemListener;
import lorviDex.table.ListView;
import lorviDex.table.RowMapper;
import lorviDex.table.TableView;
import lorviDex.task.DeferredAction;
import lorviDex.ui3.Metrics;
import lorviDex.widget3.BindableButton;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.dranevik.protocols.web.backend.dto.AppSettingsDto;
import org.dranevik.protocols.web.backend.dto.PresetDto;
import org.dranevik.protocols.web.backend.dto.PresetsDto;
import org.dranevik.protocols.web.backend.dto.SharedItemDto;

public final class SharedSettingsPage extends CloudPage
  implements ItemListener, DataListener
{
  /**
   * Each row pairs a shared item with the strings shown in its columns; the item comes back as the
   * row value when the row is activated.
   */
  private final ListView<Row<SharedItemDto>> sharedItems = new TableView<>(game);
  private final BindableButton settingsSection = new BindableButton(game, "Settings");
  private final BindableButton presetsSection = new BindableButton(game, "Presets");
  private final BindableButton themesSection = new BindableButton(game, "Themes");
  /**
   * Both lists are replaced by setData. Until then the settings field is null and refreshTable
   * shows nothing.
   */
  private List<PresetDto> presets = new ArrayList<>();
  private List<PresetDto> themes = new ArrayList<>();

  private AppSettingsDto settings;
  /**
   * 0 selects settings, 1 presets and 2 themes, so the page opens on the settings tab.
   */
  public final Property<Integer> tabIndex = DataAdapter.ofValue(0);
  private final TextLabel descriptionLabel = new TextLabel(game, "This list shows all your bookmarked items");
  /**
   * Passed to the preset and theme imports as their completion callback. It is not used for
   * downloads of settings.
   */
  public Runnable onComplete;

  public SharedSettingsPage(Context context, Cloud cloud)
  {
    super(context, cloud);
    sharedItems.itemListener = this;
    setTitle("My settings");
    addChild(descriptionLabel);
    addChild(sharedItems);
    addChild(settingsSection);
    addChild(presetsSection);
    addChild(themesSection);
    // Each button is bound to the tab index together with its own value, so the three buttons act
    // as a single choice.
    settingsSection.bindValue(new DataFactory(tabIndex, 0));
    presetsSection.bindValue(new DataFactory(tabIndex, 1));
    themesSection.bindValue(new DataFactory(tabIndex, 2));
    // Registering this page as a listener makes every tab change run dataChanged, which rebuilds
    // the table.
    tabIndex.addListener(this);
  }

  /**
   * presets and themes must not be null, because their items lists are read directly. The table is
   * rebuilt for whichever tab is selected.
   */
  public final void setData(AppSettingsDto settings, PresetsDto presets, PresetsDto themes) {
    this.presets = presets.items;
    this.themes = themes.items;
    this.settings = settings;
    refreshTable(tabIndex.getValue());
  }

  @Override
  public final float getPreferredHeight(float width, float height) {
    // Asks for 70% of the offered height, and 85% of the width below; for an 800 by 1000 area that
    // is 560 high and 850 wide.
    return height * 0.7F;
  }

  @Override
  public final float getPreferredWidth(float width) {
    return width * 0.85F;
  }

  @Override
  public final void layoutContent(float x, float y, float width, float height) {
    // A new dock layout is built on each call: the description at the top, the stacked section
    // buttons on the left and the table filling the centre.
    DockLayout layout = new DockLayout(Metrics.spacing);
    layout.stackMode = 1;
    layout.setTopChild(descriptionLabel);
    LinearLayout section = new FlexLayout(0, Metrics.spacing);
    section.addChild(settingsSection);
    section.addChild(presetsSection);
    section.addChild(themesSection);
    layout.setLeftChild(section.build());
    layout.centerChild = sharedItems;
    layout.getLayout().setBounds(x, y, width, height);
  }

  private void refreshTable(Integer index) {
    // Leaves the table untouched until setData has supplied presets and settings.
    if (presets == null || settings == null) return;
    // Style 3 is DateFormat.SHORT, so update times show as a short date in the default locale.
    DateFormat dateFormat = DateFormat.getDateInstance(3, Locale.getDefault());
    if (index == 0) {
      sharedItems.setColumns(new Column[] { new Column("Name", true, 0.4F), new Column("Creator", true, 0.3F), new Column("Updated", true, 0.3F) });
      populateTable(this.settings.settings, dto -> new String[] { dto.name, dto.owner.name, dateFormat.format(new Date(dto.updated)) });
      return;
    }
    // Any non-zero index other than 2 shows the presets. Presets and themes share the five-column
    // layout, and settings use three columns.
    List<PresetDto> dtos = this.presets;
    if (index == 2) {
      dtos = this.themes;
    }
    sharedItems.setColumns(new Column[] { new Column("Name", true, 0.4F), new Column("Type", true, 0.3F), new Column("Console", true, 0.3F), new Column("Creator", true, 0.3F), new Column("Updated", true, 0.3F) });
    populateTable(dtos, dto -> new String[] { dto.name, dto.typeStr, dto.consoleModel, dto.owner.name, dateFormat.format(new Date(dto.updated)) });
  }

  private <T extends SharedItemDto> void populateTable(List<T> dtos, RowMapper<T> mapper) {
    // The row list is built inside a deferred action and replaces the table model in one step, so
    // the old rows stay shown until the new list is complete.
    new DeferredAction(() -> {
      int count = dtos.size();
      RowList rows = new RowList();
      for (int i = 0; i < count; i++) {
        T item = (T)dtos.get(i);
        rows.addRow(item, mapper.get(item));
      }
      this.sharedItems.setModel(rows);
    }).execute();
  }

  @Override
  public final void onItemClick(int pointer, Object data) {
    Row row = (Row)data;
  }

  @Override
  public final void onItemChanged(int row, int pointer, Object data) {
    Row rowData = (Row)data;
  }

  @Override
  public final void onItemActivated(int pointer, Object data) {
    Row rowData = (Row)data;
    SharedItemAction(rowData);
  }

  private void SharedItemAction(Row<SharedItemDto> rowData) {
    // The tab index is read at activation time, so a row is always acted on as the type of the tab
    // now selected. Any index other than 0 or 1 imports a theme.
    int index = this.tabIndex.getValue();
    SharedItemDto item = (SharedItemDto)rowData.value;
    try {
      if (index == 0)
        this.cloud.downloadSharedItem(item);
      else if (index == 1)
        this.cloud.importPreset(item, this.onComplete);
      else
        this.cloud.importTheme(item, this.onComplete);
    } catch (IOException e) {
      // An IOException from any of the three cloud calls ends in a dialog showing its message;
      // nothing else is thrown from here.
      Dialog.create(this.game, "IO error", e.getMessage()).buildMenu();
    }
  }

  @Override
  public final void dataChanged(Object data, Object origin) {
    // The listener receives the new tab index as data.
    Integer index = (Integer)data;
    refreshTable(index);
  }
}
