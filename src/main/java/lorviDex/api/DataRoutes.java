/*
 * Request handlers for reading the mixer's data model: categories, channel layout, send targets,
 * available paths, definitions, and getting or setting one value by path. Path-based handlers
 * resolve the path through findNode, which also checks that a console is present, then use the
 * node's default adapter property. The shared ValueAdjuster converts between the stored value and
 * the requested "val" or "norm" format for both reads and writes.
 */
package lorviDex.api;

import lorviDex.category.DataCategoryRegistry;
import lorviDex.datamodel.Node2;
import lorviDex.devson.DevsonException;
import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.http2.WsRequest;
import lorviDex.observe.Property;
import lorviDex.response.NotFoundResponse;
import lorviDex.aky.Endpoint;
import lorviDex.aky.QueryParam;
import lorviDex.subscription.ValueAdjuster;

import org.dranevik.ms.api.web.dto.console.ConsoleInformationDto;
import org.dranevik.ms.api.web.dto.console.DataCategories;
import org.dranevik.ms.api.web.dto.console.DataDefinitions;
import org.dranevik.ms.api.web.dto.console.DataPathsDto;
import org.dranevik.ms.api.web.dto.console.ValueDto;
import org.dranevik.ms.api.web.dto.newDtos.SendTargetsDto;

public final
class DataRoutes
extends ApiBase
{
    /**
     * One instance serves all requests, so value conversion for every get and set goes through it.
     */
    private final ValueAdjuster categoryCache = new ValueAdjuster();

    @Endpoint(path="Returns all data categories.", type = DataCategories.class)
    public final Response getCategories(Request req)
    {
        // Categories come from the static registry, so this handler does not run the console check
        // the other handlers start with.
        DataCategories res = new DataCategories(DataCategoryRegistry.getAll());
        return req.newResponse().json(res);
    }

    @Endpoint(path="Returns details about the channel architecture of this mixer.", type = ConsoleInformationDto.class)
    public final Response getConsoleInformation(Request req)
    {
        requireConsole();
        ConsoleInformationDto res = new ConsoleInformationDto(console);
        return req.newResponse().json(res);
    }

    @Endpoint(path="Returns all signal sinks which can be used as mix target for the channels", type = SendTargetsDto.class)
    public final Response getSendTargets(Request req)
    {
        requireConsole();
        SendTargetsDto res = new SendTargetsDto(console.cells);
        return req.newResponse().json(res);
    }

    @Endpoint(path="Returns all data paths available for the current mixer", type = DataPathsDto.class)
    public final Response getDataPaths(Request req)
    {
        requireConsole();
        DataPathsDto res = new DataPathsDto(mixer);
        return req.newResponse().json(res);
    }

    @Endpoint(path="Returns the data definitions for the given path", type = DataDefinitions.class)
    public final Response getDataDefinitions(Request req, @QueryParam(name = "path") String path)
    {
        requireConsole();
        requireConsole();

        DataDefinitions res = new DataDefinitions();

        // findNode has already rejected a missing, valueless or unexposed path, so the adapter
        // read on the next line is non-null here.
        Node2 n = findNode(path);
        @SuppressWarnings("unchecked")
        Property<Object> p = (Property<Object>) n.getDefaultAdapter();

        res.add(path, p);
        return req.newResponse().json(res);
    }

    @Endpoint(path = "Returns the current value at the given path.", method = "Format can be 'val' or 'norm' representing the actual value or a normalized value ranging from 0-1", type = ValueDto.class)
    public final Response getValue(Request req, @QueryParam(name = "path") String path, @QueryParam(name = "format") String fmt)
    {
        Node2 n = findNode(path);

        // A missing format falls back to "val", the actual value, rather than the 0-1 normalized
        // form.
        if(fmt == null) fmt = "val";

        try {
            @SuppressWarnings("unchecked")
            Property<Object> p = (Property<Object>) n.getDefaultAdapter();
            // With format "norm" the adjuster returns the normalized reading of the same property;
            // any DevsonException becomes an error response carrying the message.
            Object v = categoryCache.getValue(p, fmt);

            ValueDto  res = new ValueDto(v, fmt);
            return req.newResponse().json(res);
        }
        catch(DevsonException e) {
            return req.newResponse().error("Could not access value: " + e.getMessage());
        }
    }

    @Endpoint(path = "Sets the value at the given path.", method = "See 'get' for format parameter description. If the given numeric value isn't supported by the mixer it will be rounded to the closest matching value.", type = ValueDto.class)
    public final Response setValue(Request req, @QueryParam(name = "path") String path, @QueryParam(name = "format") String fmt, ValueDto dto)
    {
        Node2 n = findNode(path);

        if(fmt == null) fmt = "val";

        Object res;
        try {
            @SuppressWarnings("unchecked")
            Property<Object> p = (Property<Object>) n.getDefaultAdapter();
            // The value stored after the adjuster's handling is kept in res, so the reply can show
            // a rounded value that differs from the one sent.
            res = categoryCache.setValue(p, fmt, dto.value);
        }
        catch(DevsonException e) {
            return req.newResponse().error(e.getMessage());
        }

        // Over a websocket the set is answered with an empty response; plain HTTP callers get the
        // stored value echoed in the requested format.
        if(req instanceof WsRequest) {
            return req.newEmptyResponse();
        }
        else {
            return req.newResponse().json(new ValueDto(res, fmt));
        }
    }

    /**
     * Resolves a path in order: the node must exist, must have a default adapter and must be
     * exposed; each failure throws NotFoundResponse with its own message, so a caller can tell the
     * three cases apart.
     */
    private Node2
    findNode(String path)
    {
        requireConsole();

        Node2 n = mixer.findChild(path);
        if(n == null) {
            throw new NotFoundResponse("No data found at path");
        }
        Property<?> p = n.getDefaultAdapter();
        if(p == null) {
            throw new NotFoundResponse("Path exists has no value assigned");
        }
        if(!n.getProperty().isExposed()) {
            throw new NotFoundResponse("Path not exposed");
        }
        return n;
    }
}
