package lorviDex.routing7;

import lorviDex.binding7.Row;
import lorviDex.binding7.RowSet;
import lorviDex.binding7.TableModel;
import lorviDex.binding7.Track;
import lorviDex.channel5.Channel;
import lorviDex.mixer14.StereoMixerBase;
import lorviDex.mixer15.MixRouter;

/**
 * Builds the source rows shown in the routing matrix.
 */
public final class RouteListBuilder
{
    private final lorviDex.devices2.RoutingDevice host;

    public RouteListBuilder(lorviDex.devices2.RoutingDevice host)
    {
        this.host = host;
    }

    /**
     * Builds the source rows for a given mode.
     *
     * @param mode         1 = Input, Mix and Main rows; 2 = FX send and Mix rows; 3 = Input row only
     * @param channelIndex index of the FX send channel shown in mode 2
     * @return the rows, empty for any other mode
     */
    public RowSet<Track> buildSendList(int mode, int channelIndex)
    {
        RowSet<Track> sendList = new RowSet<Track>();
        // Read once per call, so the FX send row reflects the FX channel count at the moment the
        // list is built.
        int fxSendCount = host.model.fxSendBus.count;
        MixRouter routeInfo = host.routing;

        // Modes other than 1, 2 and 3 fall through every branch and return an empty set rather
        // than throwing.
        if (mode == 1)
        {
            // Input sources
            Row<Track> inputRow = new Row<Track>("Input", 0);
            // Primary inputs are added before secondary inputs, so cell order in the Input row
            // follows that order.
            TableModel.fillDefault(inputRow, host, host.model.inputBus);
            TableModel.fillDefault(inputRow, host, host.model.auxBus);
            sendList.addRow(inputRow);

            // Mix sources
            Row<Track> mixSendRow = new Row<Track>("Mix", 0);
            TableModel.fillDefault(mixSendRow, host, host.model.mixBus);
            TableModel.fillDefault(mixSendRow, host, ((StereoMixerBase) host.model).mix);
            sendList.addRow(mixSendRow);

            // Main sources
            Row<Track> mainSendRow = new Row<Track>("Main", 0);
            TableModel.fillDefault(mainSendRow, host, host.model.mainBus);
            sendList.addRow(mainSendRow);
        }
        else if (mode == 3)
        {
            // Mode 3 builds the same Input row as mode 1, with primary inputs first and secondary
            // inputs after.
            Row<Track> modeMainRow = new Row<Track>("Input", 0);
            TableModel.fillDefault(modeMainRow, host, host.model.inputBus);
            TableModel.fillDefault(modeMainRow, host, host.model.auxBus);
            sendList.addRow(modeMainRow);
        }
        else if (mode == 2)
        {
            // The FX send row only exists for indices inside the FX channel range
            if (channelIndex < fxSendCount)
            {
                Row<Track> fxRow = new Row<Track>("FX Send", 0);
                // FX channels sit in one contiguous block starting at fxSendBus.offset, so index 2
                // with offset 40 reads channels[42].
                Channel targetChannel = host.channels[host.model.fxSendBus.offset + channelIndex];
                Track fxTrack = new Track(targetChannel.routeInfo.index);
                fxTrack.source = targetChannel;
                fxTrack.label = targetChannel.config.name.getValue();
                fxRow.cells.add(fxTrack);
                sendList.addRow(fxRow);
            }

            // The Mix row is added even when the FX send row is skipped, so mode 2 always returns
            // at least one row.
            Row<Track> mixBaseRow = new Row<Track>("Mix", 0);
            TableModel.fillDefault(mixBaseRow, host, host.model.mixBus);
            TableModel.fillDefault(mixBaseRow, host, ((StereoMixerBase) host.model).mix);
            sendList.addRow(mixBaseRow);
        }

        return sendList;
    }
}
