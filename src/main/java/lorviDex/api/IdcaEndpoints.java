/*
 * Lists, creates, rewrites and deletes IDCA entries in the shared store, and saves after every
 * change through autoSaveChecked. An IDCA's index is simply its position in the store's entries
 * list, and the modify and delete endpoints address entries by that position. buildIdca turns a
 * list of channel addresses into the members of an entry.
 */
package lorviDex.api;

import java.util.List;

import lorviDex.errors.BadRequestException;
import lorviDex.http2.Request;
import lorviDex.http2.Response;
import lorviDex.idca.Idca;
import lorviDex.address.ChannelAddress;
import lorviDex.aky.Endpoint;
import lorviDex.aky.QueryParam;

import lombok.SneakyThrows;

import org.dranevik.ms.api.web.dto.newDtos.IdcaReplyDto;
import org.dranevik.ms.api.web.dto.newDtos.ModifyIdcaDto;

public final class IdcaEndpoints extends ApiBase
{
	@Endpoint(path = "Returns all IDCAs", method = "This will return all currently defined IDCAs", type = IdcaReplyDto.Listing.class)
	public final Response listIdcas ( Request request )
	{
		requireConsole();

		var ms = appState.idcaStore;
		var b = new IdcaReplyDto.Listing();

		// The index reported for each entry is its position in iteration order, which is what
		// modifyIdca and deleteIdca expect.
		int i = 0;
		for ( var x : ms.entries)
		{
			var idca = new IdcaReplyDto();
			idca.members = x.getInfo().members;
			idca.index = i++;
			b.idcas.add ( idca );
		}

		return request.newResponse().json ( b );
	}

	@Endpoint(path = "Creates a new IDCA", method = "This will add a new IDCA with the given members.Afterwards the new IDCA will appear in the data tree as 'idca.X' where X is the index of the newly created IDCA returned in the reply.", type = IdcaReplyDto.class)
	public final Response createIdca ( Request request, ModifyIdcaDto dto )
	{
		requireConsole();

		var ms = appState.idcaStore;
		var idca = buildIdca ( ms.create(), dto.members );
		// The new entry is reported at the last position: with two existing IDCAs it gets index 2.
		idca.index = ms.entries.size() - 1;

		appState.autoSaveChecked();
		return request.newResponse().json ( idca );
	}

	@SneakyThrows
	@Endpoint(path = "Modifies a IDCA", method = "Modifies the members of an existing IDCA with the given index.", type = IdcaReplyDto.class)
	public final Response modifyIdca ( Request request, @QueryParam(name = "index") int index, ModifyIdcaDto dto )
	{
		requireConsole();

		var ms = appState.idcaStore;

		// Rejects positions outside the list, for example index 3 when only three entries (0 to 2)
		// exist.
		if ( index < 0 || index >= ms.getEntries().size() )
			throw new BadRequestException ( "Invalid index" );

		var c = ms.entries.get ( index );
		var idca = buildIdca ( c, dto.members );
		idca.index = index;
		idca.members = c.getInfo().members;

		appState.autoSaveChecked();
		return request.newResponse().json ( idca );
	}

	@SneakyThrows
	@Endpoint(path = "Deletes an IDCA", method = "This will delete the existing IDCA with the given index. Note that this might change the index of all IDCAs after the given index.")
	public final Response deleteIdca ( Request request, @QueryParam(name = "index") int index )
	{
		requireConsole();

		var ms = appState.idcaStore;

		if ( index < 0 || index >= ms.getEntries().size() )
			throw new BadRequestException ( "Invalid index" );

		var c = ms.entries.get ( index );
		// Removing an entry shifts every later entry down by one, so any index a client holds
		// above the deleted one now points to a different entry.
		ms.remove ( c );

		appState.autoSaveChecked();
		return request.newResponse().json ( (Object) null );
	}

	@Endpoint(path = "Saves the current app settings", method = "This will persist all app settings")
	public final Response saveSettings ( Request request )
	{
		requireConsole();
		appState.autoSaveChecked();
		return request.newResponse().json ( (Object) null );
	}

	@SneakyThrows
	private IdcaReplyDto buildIdca ( Idca entry, List<ChannelAddress> members )
	{
		// The entry is emptied first, so the given member list replaces the old one instead of
		// adding to it.
		entry.clear();

		for ( ChannelAddress m : members )
		{
			try
			{
				var c = m.resolve ( console.model.config, console );
				entry.add ( console, c, m );
			}
			catch ( ChannelAddress.TypeNotAvailableException | ChannelAddress.ChannelNotAvailableException e )
			{
				// An address the current console cannot resolve aborts the whole request, and the
				// entry was already cleared above.
				throw new BadRequestException ( "Could not resolve channel: " + e.getMessage() );
			}
		}

		var idca = new IdcaReplyDto();
		idca.members = entry.getInfo().members;
		return idca;
	}
}
