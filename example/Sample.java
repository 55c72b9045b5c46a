import java.util.ArrayList;
import java.util.List;

/** The example's debuggee: it stops at show(), whose parameters are the variables to view. */
public class Sample {
  record Item(int id, String name) {}

  public static void main(String[] args) {
    List<Item> items = new ArrayList<>();
    int[] numbers = new int[250];
    for (int i = 0; i < 250; i++) {
      items.add(new Item(i, "item " + i));
      numbers[i] = i * i;
    }
    show(items, new ArrayList<>(), numbers, new int[0], "text");
  }

  static void show(List<Item> items, List<Item> empty, int[] numbers, int[] none, String text) {
  }
}
