package galvinex.com.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The paged list: pull-to-refresh asks for newer rows, reaching the end asks for older ones. */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

  /** A row whose number is its paging key. */
  static class Row implements IRequestProps<Integer> {
    final int number;

    Row(int number) {
      this.number = number;
    }

    @Override
    public Integer getProps() {
      return number;
    }

    @Override
    public int getItemType() {
      return 0;
    }
  }

  /** Records each request, as "key newer" or "key older". */
  public static class Rows extends BaseListFragment<Row, Integer> {
    final List<String> requests = new ArrayList<>();

    @Override
    public void loadData(Integer props, boolean getLatest) {
      requests.add(props + (getLatest ? " newer" : " older"));
    }

    @Override
    public BaseMultiItemQuickAdapter<Row, BaseViewHolder> getAdapter() {
      return new BaseMultiItemQuickAdapter<Row, BaseViewHolder>(null) {
        {
          addItemType(0, android.R.layout.simple_list_item_1);
        }

        @Override
        protected void convert(BaseViewHolder helper, Row item) {
        }
      };
    }

    void fail() {
      onError();
    }
  }

  /** Rows from..1, newest first. */
  private static List<Row> rows(int from) {
    List<Row> rows = new ArrayList<>();
    for (int i = from; i > 0; i--) rows.add(new Row(i));
    return rows;
  }

  private static Rows show() {
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    Rows list = new Rows();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
    return list;
  }

  private static void scrollToEnd(Rows list) {
    settle();
    list.getRecyclerView().scrollToPosition(list.getMAdapter().getItemCount() - 1);
    settle();
  }

  private static void settle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
  }

  @Test
  public void pagingGoesOnAfterAFailedPageIsRetried() {
    Rows list = show();
    list.onDataLoaded(true, rows(30));
    scrollToEnd(list);
    list.fail();
    list.reload();
    list.onDataLoaded(true, rows(31));
    scrollToEnd(list);
    assertEquals(List.of("1 older", "30 newer", "1 older"), list.requests);
  }

  @Test
  public void pagingGoesOnAfterARefreshWithNothingNewer() {
    Rows list = show();
    list.onDataLoaded(true, rows(30));
    settle();
    list.onRefreshRequested();
    list.onDataLoaded(true, Collections.emptyList());
    scrollToEnd(list);
    assertEquals(List.of("30 newer", "1 older"), list.requests);
  }
}
