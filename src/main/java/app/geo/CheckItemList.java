package app.geo;

import java.util.ArrayList;

/**
 * 质检项集合
 */
public class CheckItemList extends ArrayList<CheckRule>{

}
