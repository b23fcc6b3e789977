/*
 * A named category holding its data items in list order.
 */
package app.remotedata;

import java.util.ArrayList;

public class RemoteDataCategory {
    public String name;
    public final ArrayList<RemoteDataItem> dataList = new ArrayList<>();
}
