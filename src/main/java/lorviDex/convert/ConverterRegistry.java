/*
 * Converts between value types in two ways. Static converters read any object as one target type,
 * and listConverter builds ListEntry values. An instance holds a table, filled by the constructor,
 * of lambdas for every pair among Integer, Float, Double, Long and Boolean, 25 entries in all.
 * convert looks one up by the exact source and destination classes and throws DevsonException when
 * none exists.
 */
package lorviDex.convert;

import lorviDex.data.PairList;
import lorviDex.devson.DevsonException;
import lorviDex.lists.ListEntry;
import lorviDex.util.Pair;
import lombok.SneakyThrows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class ConverterRegistry {
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static final Converter<Object,Boolean> BOOLEAN = new BooleanConverter();
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static final Converter<Object,Float> FLOAT = new FloatConverter();
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static final Converter<Object,Integer> INTEGER = new IntegerConverter();
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static final Converter<Object,String> STRING = new StringConverter();
	public static final Converter<Object,Object> IDENTITY = a -> a;
	
	@SuppressWarnings("unchecked")
	public static <T> Converter<Object,T> identity() {
		// The cast is unchecked, so a value of the wrong type only fails where the caller uses it
		// as T.
		return a -> (T) a;
	}

	/**
	 * Reads a list parameter into a {@link ListEntry}: a ListEntry passes through, a PairList
	 * gives the second text of each row (the name, as for song lists), and any other collection
	 * or array gives the text of each element, null elements staying null. Null gives null, the
	 * reset list; any other input throws ClassCastException, which the adapter reports.
	 */
	public static Converter<Object, ListEntry> listConverter() {
		return input -> {
			if (input == null || input instanceof ListEntry) {
				return (ListEntry) input;
			}
			ListEntry entry = new ListEntry();
			if (input instanceof PairList) {
				for (Pair<String, String> row : ((PairList) input).pairs) {
					entry.items.add(row.second);
				}
				return entry;
			}
			Iterable<?> rows;
			if (input instanceof Iterable) {
				rows = (Iterable<?>) input;
			} else if (input instanceof Object[]) {
				rows = Arrays.asList((Object[]) input);
			} else {
				throw new ClassCastException("Not a list: " + input.getClass().getName());
			}
			for (Object row : rows) {
				entry.items.add(row == null ? null : row.toString());
			}
			return entry;
		};
	}

	/**
	 * Keyed by input class, then output class; lookups need the exact class, so int.class or a
	 * subclass finds nothing.
	 */
	private final Map<Class<?>, Map<Class<?>, Converter<?, ?>>> converters = new HashMap<>();
	
	public ConverterRegistry() {
		register(Integer.class,Float.class, a -> (float)a);
		register(Integer.class,Double.class, a -> (double)a);
		register(Integer.class,Long.class, a -> (long)a);
		register(Integer.class,Integer.class, a -> a);
		register(Integer.class,Boolean.class, a -> a!=0);
		
		register(Float.class,Float.class, a -> (float)a);
		register(Float.class,Double.class, a -> (double)a);
		register(Float.class,Long.class, a -> a.longValue());
		// Narrowing truncates here: Float 2.9 to Integer gives 2, where IntegerConverter would
		// round to 3, and Long to Integer keeps only the low 32 bits.
		register(Float.class,Integer.class, a -> a.intValue());
		// Any nonzero number gives true, so Float 0.4 gives true, unlike BooleanConverter, which
		// rounds first.
		register(Float.class,Boolean.class, a -> a!=0);
		
		register(Double.class,Float.class, a -> a.floatValue());
		register(Double.class,Double.class, a -> (double)a);
		register(Double.class,Long.class, a -> a.longValue());
		register(Double.class,Integer.class, a -> a.intValue());
		register(Double.class,Boolean.class, a -> a!=0);
		
		register(Long.class,Float.class, a -> (float)a);
		register(Long.class,Double.class, a -> (double)a);
		register(Long.class,Long.class, a -> (long)a);
		register(Long.class,Integer.class, a -> a.intValue());
		register(Long.class,Boolean.class, a -> a!=0);
		
		register(Boolean.class, Float.class, a -> a!=false ? 1f : 0f);
		register(Boolean.class, Double.class, a -> a!=false ? 1d : 0d);
		register(Boolean.class, Long.class, a -> a!=false ? 1l : 0l);
		register(Boolean.class, Integer.class, a -> a!=false ? 1 : 0);
		register(Boolean.class, Boolean.class, a -> a);
	}

	/**
	 * Creates the inner map on the first entry for an input class; registering the same pair again
	 * replaces the converter.
	 */
	private <A, B> void register(Class<A> inputClass, Class<B> outputClass, Converter<A, B> converter) {
		Map<Class<?>, Converter<?, ?>> map = converters.get(inputClass);
		if(map==null) {
			map=new HashMap<>();
			converters.put(inputClass,map);
		}
		map.put(outputClass, converter);
	}

	@SneakyThrows
	public final Object convert(Object input, Class<?> sourceClass, Class<?> destinationClass) {
		Map<Class<?>, Converter<?, ?>> map = converters.get(sourceClass);
		if(map!=null) {
			@SuppressWarnings("unchecked") Converter<Object, ?> converter = (Converter<Object, ?>) map.get(destinationClass);
			if(converter!=null) {
				return converter.convert(input);
			}
		}
		// Reached when either class has no entry; SneakyThrows lets the exception leave without a
		// throws clause.
		throw new DevsonException("Can't convert from "+sourceClass+" to "+destinationClass);
	}
}
