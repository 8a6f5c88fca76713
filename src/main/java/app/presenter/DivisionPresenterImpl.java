/*
 * The division presenter of app mode 3. It asks RegionService for the root division, the
 * children of a division and a division's shape, each on a worker thread, and reports back on
 * the UI thread through the DivisionView: loading shown while a request runs, a message when
 * one fails. The tree shows the levels below the national root, 2 to 5, as in mode 1.
 */
package app.presenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.division.picker.DivisionItem;
import app.division.picker.DivisionNode;
import app.division.picker.RegionService;
import app.division.picker.Result2;
import app.geometry.Geometry2;
import app.view.DivisionView;

public class DivisionPresenterImpl implements DivisionPresenter {

    private final int startLevel = 2;
    private final int endLevel = 5;

    @Override
    public void loadDivisions(final DivisionView view) {
        view.showLoading();
        RegionService.getInstance().loadRoot(view.getContext(), new RegionService.RegionCallback() {

            @Override
            public void onRegionSelected(DivisionNode node) {
                view.hideLoading();
                if (node == null) {
                    view.showMessage("获取政区首节点失败.");
                    return;
                }
                List<DivisionItem> items = new ArrayList<>();
                items.add(node);
                view.onChildrenLoaded(items);
            }
        });
    }

    @Override
    public void loadChildren(final DivisionView view, final String code) {
        view.showLoading();
        new Thread(new Runnable() {

            @Override
            public void run() {
                final Result2<ArrayList<DivisionNode>> result = queryChildren(code);
                view.runOnUi(new Runnable() {

                    @Override
                    public void run() {
                        view.hideLoading();
                        if (result.getCode() == -1) {
                            view.showMessage(failMessage(result));
                            return;
                        }
                        view.onChildrenLoaded(new ArrayList<DivisionItem>(result.getData()));
                    }
                });
            }
        }).start();
    }

    private Result2<ArrayList<DivisionNode>> queryChildren(String code) {
        try {
            return RegionService.getInstance().queryChildren(Long.parseLong(code), "1", "0");
        } catch (NumberFormatException e) {
            Result2<ArrayList<DivisionNode>> result = new Result2<>();
            result.setMessage("政区代码无效: " + code);
            return result;
        }
    }

    @Override
    public void onNodeSelected(final DivisionView view, final DivisionNode node) {
        view.showLoading();
        new Thread(new Runnable() {

            @Override
            public void run() {
                final Result2<Geometry2> result = RegionService.getInstance().loadShape(node);
                view.runOnUi(new Runnable() {

                    @Override
                    public void run() {
                        view.hideLoading();
                        if (result.getCode() == -1) {
                            view.showMessage(failMessage(result));
                            return;
                        }
                        view.onShapeLoaded(result.getData());
                    }
                });
            }
        }).start();
    }

    private static String failMessage(Result2<?> result) {
        return TextUtils.isEmpty(result.getMessage()) ? "获取政区数据失败" : result.getMessage();
    }

    @Override
    public int getStartLevel() {
        return startLevel;
    }

    @Override
    public int getEndLevel() {
        return endLevel;
    }
}
