/*
 * Turns a router's routes into an OpenAPI document and returns it as a JSON string, leaving any
 * further setup of the model to the subclass's configure. While walking the annotated routes,
 * build records every type it names in a simple-name-to-class map, then adds path parameters, a
 * request body and references to shared response components. Only after all routes are walked does
 * it expand the recorded classes into object schemas through one class-to-schema map, which it
 * then serialises with Reflector.
 */
package lorviDex.openapi;

import lorviDex.devson.DevsonException;
import lorviDex.devson.Reflector;
import lorviDex.reflect.ReflectUtils;
import lorviDex.aky.Endpoint;
import lorviDex.aky.Endpoint.FieldName;
import lorviDex.aky.QueryParam;
import lorviDex.aky.Route;
import lorviDex.aky.Router;
import lorviDex.util.TreeNode;

import io.swagger.v3.oas.models.Components;
import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.Operation;
import io.swagger.v3.oas.models.PathItem;
import io.swagger.v3.oas.models.Paths;
import io.swagger.v3.oas.models.media.ArraySchema;
import io.swagger.v3.oas.models.media.BooleanSchema;
import io.swagger.v3.oas.models.media.Content;
import io.swagger.v3.oas.models.media.IntegerSchema;
import io.swagger.v3.oas.models.media.MapSchema;
import io.swagger.v3.oas.models.media.MediaType;
import io.swagger.v3.oas.models.media.NumberSchema;
import io.swagger.v3.oas.models.media.ObjectSchema;
import io.swagger.v3.oas.models.media.Schema;
import io.swagger.v3.oas.models.media.StringSchema;
import io.swagger.v3.oas.models.parameters.PathParameter;
import io.swagger.v3.oas.models.parameters.RequestBody;
import io.swagger.v3.oas.models.responses.ApiResponse;
import io.swagger.v3.oas.models.responses.ApiResponses;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.dranevik.protocols.web.core.dto.ErrorReply;

public abstract class OpenApiSchemaBuilder {

	private final Class<?> errorType = ErrorReply.class;

	public final String build(final Router registry) throws SchemaException {
		final var api = new OpenAPI();
		configure(api);
		final var typesToSchema = new HashMap<String, Class<?>>();
		// The error type is registered first, so any request or response class named ErrorReply
		// that is a different class fails the build.
		final String errorSchemaName = registerType(errorType, typesToSchema);
		Components components = new Components();
		// Shared responses that operations refer to by name; the two JSON ones point at the error
		// schema, and the unhandled one is plain text.
		components.addResponses("apiError", new ApiResponse().description("API error").content(
				new Content().addMediaType("application/json", new MediaType().schema(new Schema<>().$ref(errorSchemaName)))));
		components.addResponses("apiNotFound", new ApiResponse().description("Item not found").content(
				new Content().addMediaType("application/json", new MediaType().schema(new Schema<>().$ref(errorSchemaName)))));
		components.addResponses("unhandledError", new ApiResponse().description("Unhandled error").content(
				new Content().addMediaType("text/plain", new MediaType().schema(new StringSchema()))));
		components.addResponses("noResponse", new ApiResponse().description("No response"));
		api.components(components);
		// Paths
		var paths = new Paths();
		api.paths(paths);
		final List<Route> routes = new ArrayList<>(registry.routes);
		// Sorting a copy by path gives a stable output order and leaves the router's own list
		// untouched.
		routes.sort(Comparator.comparing(r -> r.path));
		for (final var route : routes) {
			final var endpoint = route.target.setMethod.getAnnotation(Endpoint.class);
			if (endpoint == null) {
				continue;
			}
			String path = route.path;
			// OPERATION
			final var op = new Operation();
			op.summary(endpoint.path());
			op.description(endpoint.method());
			// PARAMETERS
			final var params = route.target.setMethod.getParameters();
			// Index 0 is skipped, so the first parameter of the target method never appears in the
			// document.
			for (var i = 1; i < params.length; i++) {
				final QueryParam reqParam = params[i].getAnnotation(QueryParam.class);
				if (reqParam != null) {
					final String paramName = reqParam.name();
					// Rewrites a pattern placeholder into a plain one: with paramName id,
					// /items/{[0-9]+: id} becomes /items/{id}. A QueryParam with no such
					// placeholder adds nothing.
					final var matcher = Pattern.compile("\\{[^{}]+: " + Pattern.quote(paramName) + "}").matcher(path);
					if (matcher.find()) {
						path = matcher.replaceAll("{" + paramName + "}");
						op.addParametersItem(new PathParameter().name(paramName).schema(new StringSchema()));
					}
				} else {
					// Any unannotated parameter becomes the JSON request body; with several, the
					// last one wins because requestBody replaces the earlier value.
					final Class<?> requestPayloadType = params[i].getType();
					final String schemaName = registerType(requestPayloadType, typesToSchema);
					op.requestBody(new RequestBody().content(
							new Content().addMediaType("application/json", new MediaType().schema(new Schema<>().$ref(schemaName)))));
				}
			}
			// RESPONSE
			final var returnType = endpoint.type();
			// Object.class in the annotation means the endpoint returns nothing, which is
			// documented as a bare 204.
			if (returnType != Object.class) {
				final String schemaName = registerType(returnType, typesToSchema);
				final var responses = new ApiResponses();
				responses.addApiResponse("200", new ApiResponse().description("Success").content(
						new Content().addMediaType("application/json", new MediaType().schema(new Schema<>().$ref(schemaName)))));
				responses.addApiResponse("400", new ApiResponse().$ref("apiError"));
				responses.addApiResponse("404", new ApiResponse().$ref("apiNotFound"));
				responses.addApiResponse("500", new ApiResponse().$ref("unhandledError"));
				op.responses(responses);
			} else {
				op.responses(new ApiResponses().addApiResponse("204", new ApiResponse().$ref("noResponse")));
			}
			// PATH ITEM
			final var pathItem = paths.containsKey(path) ? paths.get(path) : new PathItem();
			switch (route.method) {
			case "POST" -> pathItem.post(op);
			default -> pathItem.get(op);
			}
			paths.addPathItem(path, pathItem);
		}
		// Schemas
		final var schemas = new HashMap<Class<?>, Schema<?>>();
		// Expansion waits until every route is walked so all registered types are known; nested
		// types reached through fields are added to schemas too and so also become components.
		for (final var schemaType : typesToSchema.values()) {
			schemaFor(schemaType, schemas);
		}
		for (final var schema : schemas.values()) {
			api.schema(schema.getName(), schema);
		}
		try {
			return Reflector.toJsonString(api);
		} catch (final DevsonException ex) {
			return null;
		}
	}

	protected abstract void configure(OpenAPI api);

	/**
	 * Keys types by simple name: two different classes both named Item in separate packages throw
	 * SchemaException, while registering the same class again just returns the same name.
	 */
	private static String registerType(final Class<?> type, final HashMap<String, Class<?>> typesToSchema) throws SchemaException {
		final String schemaName = type.getSimpleName();
		final var schemaTypePrevious = typesToSchema.put(schemaName, type);
		if (schemaTypePrevious != null && schemaTypePrevious != type) {
			throw new SchemaException("The type " + schemaTypePrevious.getCanonicalName() + " has the same name as " + type.getCanonicalName());
		}
		return schemaName;
	}

	private Schema<?> schemaFor(final Class<?> type, final Map<Class<?>, Schema<?>> schemas) {
		Schema<?> schema = schemas.get(type);
		if (schema != null) {
			return schema;
		}
		schema = new ObjectSchema();
		schema.name(type.getSimpleName());
		// The schema is stored before its fields are walked, so a type that refers back to itself
		// finds this entry instead of recursing forever.
		schemas.put(type, schema);
		// getFields yields only public fields, inherited ones included, and each becomes a
		// property keyed by its Java name.
		for (final var field : type.getFields()) {
			((ObjectSchema) schema).addProperty(field.getName(), propertySchema(field, schemas));
		}
		return schema;
	}

	private Schema<?> propertySchema(final Field field, final Map<Class<?>, Schema<?>> schemas) {
		Schema<?> property;
		final Class<?> propertyType = field.getType();
		final var nameHint = field.getAnnotation(FieldName.class);
		if (propertyType.isArray()) {
			final var componentType = propertyType.getComponentType();
			property = new ArraySchema();
			applyDescription(property, nameHint);
			((ArraySchema) property).items(itemSchema(componentType, schemas));
			return property;
		}
		if (ReflectUtils.isSubtypeOf(propertyType, Map.class)) {
			property = new MapSchema();
			applyDescription(property, nameHint);
			final var typeTree = ReflectUtils.typeTree(field);
			// With fewer than two type-tree children the map's values stay unspecified; otherwise
			// the second child is the value type, referenced by schema name.
			if (typeTree.children.size() < 2) {
				return property;
			}
			var genericType = ((TreeNode) typeTree.children.get(1)).value;
			var innerType = schemaFor((Class<?>) genericType, schemas);
			((MapSchema) property).additionalProperties(new Schema<>().$ref(innerType.getName()));
			return property;
		}
		if (ReflectUtils.isSubtypeOf(propertyType, List.class)) {
			final var typeTree = ReflectUtils.typeTree(field);
			property = new ArraySchema();
			applyDescription(property, nameHint);
			// With no type-tree child the item type is left open; otherwise the first child
			// supplies it.
			if (typeTree.children.size() == 0) {
				return property;
			}
			var genericType = ((TreeNode) typeTree.children.get(0)).value;
			((ArraySchema) property).items(itemSchema((Class<?>) genericType, schemas));
			return property;
		}
		property = scalarSchema(propertyType);
		if (property != null) {
			applyDescription(property, nameHint);
			return property;
		}
		final var existing = schemas.get(propertyType);
		if (existing != null) {
			property = new Schema().$ref(existing.getName());
			applyDescription(property, nameHint);
			return property;
		}
		// A type met here for the first time is embedded as its full schema, which schemaFor has
		// also stored in schemas, so it is emitted as a component as well.
		property = schemaFor(propertyType, schemas);
		applyDescription(property, nameHint);
		return property;
	}

	/** An array or list item: a number, integer, boolean or string inline, any other type by reference. */
	private Schema<?> itemSchema(final Class<?> type, final Map<Class<?>, Schema<?>> schemas) {
		final Schema<?> scalar = scalarSchema(type);
		return scalar != null ? scalar : new Schema<>().$ref(schemaFor(type, schemas).getName());
	}

	/** The schema of a number, integer, boolean or string type; null for any other type. */
	private static Schema<?> scalarSchema(final Class<?> type) {
		// Types that toPrimitiveType maps to a primitive are classified by that primitive, with
		// char counted as an integer; String is the only other type given a scalar schema.
		final Class<?> primitiveType = ReflectUtils.toPrimitiveType(type);
		if (primitiveType != null) {
			if (primitiveType == float.class || primitiveType == double.class) {
				return new NumberSchema();
			}
			if (primitiveType == int.class || primitiveType == long.class || primitiveType == short.class || primitiveType == byte.class
					|| primitiveType == char.class) {
				return new IntegerSchema();
			}
			if (primitiveType == boolean.class) {
				return new BooleanSchema();
			}
		}
		return type == String.class ? new StringSchema() : null;
	}

	/**
	 * The FieldName hint only sets the description; the property key stays the Java field name.
	 */
	private static void applyDescription(final Schema<?> schema, final FieldName nameHint) {
		if (nameHint == null) {
			return;
		}
		schema.description(nameHint.name());
	}

}
