/*
 * Declares loading a list page by an Integer page number, plus a hasMore check.
 */
package unnamed;

import java.util.List;

public interface PageSource {
    List loadPage(Integer page);

    boolean hasMore();
}
