/*
 * Channel button that shows a result track. The main label holds the source description, a header
 * shows the track's display name and takes the track colour, and an optional body shows the label
 * of the module where the track's span starts. layoutContent chooses between a toggle-style layout
 * (body without header) and a stacked label, header and body layout. createRows makes one row per
 * track, numbering slots from 0.
 */
package lorviDex.result;

import lorviDex.app.Context;
import lorviDex.icons.Icons;
import lorviDex.binding7.Row;
import lorviDex.binding7.Track;
import lorviDex.controls.ImageLabel;
import lorviDex.geom.FloatRect;
import lorviDex.alignment.Alignment;
import lorviDex.label2.TextLabel;
import lorviDex.lists.StringList;
import lorviDex.mixer7.ConsoleBase;
import lorviDex.observe.Property;
import lorviDex.all.GroupBatch;
import lorviDex.css.Stylesheet;
import lorviDex.toggle.ToggleRow;
import lorviDex.widget3.ChannelButton;

public class ResultRow extends ChannelButton implements ResultListener
{
  public final TextLabel header = new TextLabel(context, "", Alignment.CENTER, 0);
  public final ImageLabel body = new ImageLabel(context, Icons.DEFAULT);
  public FloatRect padding = new FloatRect();
  
  public ResultRow(Context context)
  {
    super(context, "");
    body.setVisible(false);
  }
  
  @Override
  public void onResultBound(Track track, Row<?> row, int slot, ConsoleBase<?> console)
  {
    // Slot and description are set before the null check, so a null track still gets its slot and
    // a description.
    this.slot = slot;
    String description = Track.describeSource(track, row);
    label.setText(description);
    
    if(track == null)
    {
      // With no track the header is hidden and the method returns early, leaving the body as it
      // was.
      header.setVisible(false);
      return;
    }
    
    Property<String> path = track.getDisplayName();
    header.bindText(path);
    header.setVisible(true);
    setColor(track.getColorProperty());
    
    body.setVisible(false);
    // The subtitle is the label of the module at the start of the span; without a span, or with a
    // null label, the body stays hidden.
    if(track.span != null)
    {
      String subtitle = console.effects.moduleList.get(track.span.start).getLabel();
      if(subtitle != null)
      {
        body.setText(subtitle);
        body.setVisible(true);
      }
    }
    
    // Re-layout only happens once the row has been sized.
    if(width > 0) layoutContent();
  }

  @Override
  public void applyDeclaration(Stylesheet.Declaration selected)
  {
    super.applyDeclaration(selected);
    if(header != null)
    {
      // The header text colour follows the label colour after each style declaration.
      header.setTextColor(label.getColor());
    }
  }

  @Override
  public void dispose()
  {
    super.dispose();
    header.dispose();
  }
  
  /**
   * Keeps only the horizontal default margins; top and bottom are zero.
   */
  public FloatRect paddedBounds()
  {
    FloatRect padded = defaultMargin();
    return new FloatRect(padded.left, 0, padded.right, 0);
  }
  
  @Override
  public final void layoutContent()
  {
    // The bounds are the default margin plus the insets.
    FloatRect bounds = defaultMargin();
    bounds.add(insets);
    
    // Without a header the body is laid out like a toggle row
    if(body.isShown() && !header.isShown())
    {
      ToggleRow.layoutToggle(body, label, 1, x, y, width, height,
        new FloatRect(), bounds);
      return;
    }
    
    float labelHeight = height;
    // With a header the label gets the top 30% of the height; for a height of 100 that is 30, and
    // the header fills the bottom 30, from y + 70.
    if(header.isShown()) labelHeight *= 0.3f;
    label.setBounds(x + bounds.left, y + bounds.top,
       width - bounds.left - bounds.right, labelHeight - bounds.top - bounds.bottom);
    
    if(header.isShown()) header.setBounds(label.x, y + height - labelHeight, label.width, labelHeight);
    
    // The body spans the whole row height, inset only by the horizontal margins plus the padding
    // field.
    FloatRect padded = paddedBounds();
    padded.add(padding);
    
    body.setBounds(x + padded.left, y + padded.top,
      width - padded.left - padded.right, height - padded.top - padded.bottom);
  }
  
  @Override
  public void draw(GroupBatch batch, float parentAlpha)
  {
    super.draw(batch, parentAlpha);
    header.draw(batch, parentAlpha);
    body.draw(batch, parentAlpha);
  }
  
  public static void createRows(Context context, StringList rows, Track[] results, ConsoleBase console)
  {
    int slot = 0;
    for(Track track : results)
    {
      ResultRow row = new ResultRow(context);
      // Rows are bound without a Row object, and slots follow the order of the results array.
      row.onResultBound(track, null, slot++, console);
      rows.addChild(row);
    }
  }
}
