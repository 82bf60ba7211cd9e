package lorviDex.openapi;

import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.info.Info;
import lorviDex.akz.Handlers;
import lorviDex.devson.Devson;
import lorviDex.devson.DevsonObject;
import lorviDex.aky.Endpoint;
import lorviDex.aky.QueryParam;
import lorviDex.aky.Router;
import lorviDex.http2.Request;
import lorviDex.http2.Response;
import org.dranevik.ms.api.web.dto.console.DataPathsDto;
import org.dranevik.ms.api.web.dto.network.ConnectToMixerDto;
import org.dranevik.ms.api.web.dto.newDtos.SubscribeMeteringDto;
import org.dranevik.ms.api.web.dto.newDtos.VersionDto;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class OpenApiSchemaBuilderTest {

	@Endpoint(path = "Connect", method = "Connects to the mixer", type = VersionDto.class)
	static Response connect(Request req, ConnectToMixerDto dto) {
		return req.newResponse();
	}

	@Test
	void documentsRouteWithDtoBodyAndResponse() throws Exception {
		Router router = new Router(null);
		var route = router.post();
		route.path = "/app/mixers/connect";
		route.build((Handlers.Handler1<ConnectToMixerDto>) OpenApiSchemaBuilderTest::connect);

		DevsonObject doc = document(router);
		DevsonObject post = doc.getGroup("paths").getGroup("/app/mixers/connect").getGroup("post");
		assertEquals("#/components/schemas/ConnectToMixerDto", schemaRef(post.getGroup("requestBody")));
		assertEquals("#/components/schemas/VersionDto", schemaRef(post.getGroup("responses").getGroup("200")));
		DevsonObject props = doc.getGroup("components").getGroup("schemas").getGroup("ConnectToMixerDto")
				.getGroup("properties");
		assertEquals("integer", props.getGroup("consoleId").getString("type", null));
		assertEquals("string", props.getGroup("ip").getString("type", null));
	}

	@Endpoint(path = "Modify", method = "Modifies an item", type = VersionDto.class)
	static Response modify(Request req, @QueryParam(name = "index") String index, ConnectToMixerDto dto) {
		return req.newResponse();
	}

	@Test
	void bodySchemaIsTheUnannotatedParameterAfterPathParameters() throws Exception {
		Router router = new Router(null);
		var route = router.post();
		route.path = "/app/items/{[0-9]+: index}";
		route.build((Handlers.Handler2<String, ConnectToMixerDto>) OpenApiSchemaBuilderTest::modify);

		DevsonObject post = document(router).getGroup("paths").getGroup("/app/items/{index}").getGroup("post");
		assertEquals("#/components/schemas/ConnectToMixerDto", schemaRef(post.getGroup("requestBody")));
	}

	@Endpoint(path = "Paths", method = "Lists the paths", type = DataPathsDto.class)
	static Response paths(Request req) {
		return req.newResponse();
	}

	@Endpoint(path = "Meters", method = "Subscribes", type = DataPathsDto.class)
	static Response meters(Request req, SubscribeMeteringDto dto) {
		return req.newResponse();
	}

	@Test
	void getAndPostOfOnePathAreBothDocumentedWithTheirListItemTypes() throws Exception {
		Router router = new Router(null);
		var get = router.get();
		get.path = "/app/idcas";
		get.build((Handlers.Handler0) OpenApiSchemaBuilderTest::paths);
		var post = router.post();
		post.path = "/app/idcas";
		post.build((Handlers.Handler1<SubscribeMeteringDto>) OpenApiSchemaBuilderTest::meters);

		DevsonObject doc = document(router);
		DevsonObject item = doc.getGroup("paths").getGroup("/app/idcas");
		assertNotNull(item.getGroup("get"));
		assertNotNull(item.getGroup("post"));
		DevsonObject schemas = doc.getGroup("components").getGroup("schemas");
		assertEquals("string", schemas.getGroup("DataPathsDto").getGroup("properties").getGroup("paths")
				.getGroup("items").getString("type", null));
		assertEquals("integer", schemas.getGroup("SubscribeMeteringDto").getGroup("properties")
				.getGroup("channelIndices").getGroup("items").getString("type", null));
	}

	private static DevsonObject document(Router router) throws Exception {
		return new Devson().parse(new OpenApiSchemaBuilder() {
			@Override
			protected void configure(OpenAPI api) {
				api.info(new Info().title("Test API"));
			}
		}.build(router));
	}

	private static String schemaRef(DevsonObject withContent) {
		return withContent.getGroup("content").getGroup("application/json").getGroup("schema").getString("$ref", null);
	}
}
