package lorviDex.rows;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import lorviDex.observable.ObservableList;
import org.junit.jupiter.api.Test;

class AbstractRowModelTest {

    /** Rows inserted in the source, one or several at a time, take the source's positions. */
    @Test
    void insertedRowsKeepTheSourceOrder() {
        ObservableList<String> source = new ObservableList<>();
        source.add("b");
        source.add("e");
        AbstractRowModel<String, String> rows = new AbstractRowModel<>() {
            @Override
            public Row<String> toRow(String item) {
                return newRow(item, item);
            }
        };
        rows.bindSource(source);
        source.add(0, "a");
        source.addAll(2, List.of("c", "d"));
        source.set(4, "E");

        List<String> values = new ArrayList<>();
        for (Row<String> row : rows) {
            values.add(row.value);
        }
        assertEquals(source, values);
    }
}
