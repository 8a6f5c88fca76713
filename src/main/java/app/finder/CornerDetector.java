/*
 * Finds four corner points of the black content around the middle of a BitMatrix. The constructor
 * fixes a small start box, centred on the image by default, and rejects it if any edge falls
 * outside the matrix. detect grows that box outward one row or column at a time until all four
 * borders are free of black. It then walks short diagonals inward from each box corner to pick one
 * black pixel per corner, and orderCorners shifts each pick by one pixel. Any failure along the
 * way ends in NotFoundException.
 */
package app.finder;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.detector.MathUtils;

/**
 * 定位点检测类
 */
public final class CornerDetector {

  private final BitMatrix matrix; // 矩阵
  private final int height; // 高
  private final int width; // 宽
  private final int minX; // 最小X坐标
  private final int maxX; // 最大X坐标
  private final int minY; // 最小Y坐标
  private final int maxY; // 最大Y坐标

  /**
   * 构造函数
   */
  public CornerDetector(BitMatrix image) throws NotFoundException {
    // Default start is a 10-pixel box at the image centre; for a 100x80 image, halfSize 5 gives x
    // 45..55 and y 35..45.
    this(image, 10, image.getWidth() / 2, image.getHeight() / 2);
  }

  /**
   * 构造函数
   * @param initSize 初始大小
   */
  public CornerDetector(BitMatrix matrix, int initSize, int x, int y) throws NotFoundException {
    this.matrix = matrix;
    this.height = matrix.getHeight();
    this.width = matrix.getWidth();
    int halfSize = initSize / 2;
    this.minX = x - halfSize;
    this.maxX = x + halfSize;
    this.minY = y - halfSize;
    this.maxY = y + halfSize;
    // Every edge of the start box is later used as a scan coordinate, so a box crossing the matrix
    // border is rejected up front.
    if (minY < 0 || minX < 0 || maxY >= height || maxX >= width) {
      throw NotFoundException.getNotFoundInstance();
    }
  }

  /**
   * 获取定位点
   */
  public ResultPoint[] detect() throws NotFoundException {
    int left = this.minX;
    int right = this.maxX;
    int top = this.minY;
    int bottom = this.maxY;
    boolean sizeExceeded = false;
    // foundOnBorder drives the outer loop: it starts true so the first pass runs, and each pass
    // clears it, so passes repeat only while some side still grew over black.
    boolean foundOnBorder = true;
    // The per-side found flags persist across passes. Before a side first meets black it keeps
    // moving outward over empty lines; afterwards it moves only while the line it tests still
    // holds black.
    boolean rightFound = false;
    boolean bottomFound = false;
    boolean leftFound = false;
    boolean topFound = false;
    boolean foundOnAnyBorder = false;

    // 四个方向依次向外扩展,直到四条边上都没有黑色点位
    while (foundOnBorder) {
      foundOnBorder = false;

      // 向右扩展
      boolean hasBlack = true;
      // Example: if columns right..right+2 are white and right+3 is black, right steps to right+3,
      // continues past it while columns stay black, and stops on the first white column after
      // them.
      while ((hasBlack || !rightFound) && right < width) {
        hasBlack = hasBlackInRange(top, bottom, right, false);
        if (hasBlack) {
          right++;
          rightFound = true;
          foundOnBorder = true;
        } else if (!rightFound) {
          right++;
        }
      }
      // 如果超出右边界,则跳出循环
      if (right >= width) {
        sizeExceeded = true;
        break;
      }

      // 向下扩展
      hasBlack = true;
      while ((hasBlack || !bottomFound) && bottom < height) {
        hasBlack = hasBlackInRange(left, right, bottom, true);
        if (hasBlack) {
          bottom++;
          bottomFound = true;
          foundOnBorder = true;
        } else if (!bottomFound) {
          bottom++;
        }
      }
      // 如果超出下边界,则跳出循环
      if (bottom >= height) {
        sizeExceeded = true;
        break;
      }

      // 向左扩展
      hasBlack = true;
      while ((hasBlack || !leftFound) && left >= 0) {
        hasBlack = hasBlackInRange(top, bottom, left, false);
        if (hasBlack) {
          left--;
          leftFound = true;
          foundOnBorder = true;
        } else if (!leftFound) {
          left--;
        }
      }
      // 如果超出左边界,则跳出循环
      if (left < 0) {
        sizeExceeded = true;
        break;
      }

      // 向上扩展
      hasBlack = true;
      while ((hasBlack || !topFound) && top >= 0) {
        hasBlack = hasBlackInRange(left, right, top, true);
        if (hasBlack) {
          top--;
          foundOnBorder = true;
          topFound = true;
        } else if (!topFound) {
          top--;
        }
      }
      // 如果超出上边界,则跳出循环
      if (top < 0) {
        sizeExceeded = true;
        break;
      }

      if (foundOnBorder) {
        foundOnAnyBorder = true;
      }
    }

    // 没有找到点位
    if (sizeExceeded || !foundOnAnyBorder) {
      // foundOnAnyBorder is set only after a complete pass in which some side grew over black.
      throw NotFoundException.getNotFoundInstance();
    }

    // 搜索的最大距离
    int minDist = right - left;

    // 找出左上角
    ResultPoint leftTop = null;
    // Each d samples the diagonal from (left, bottom - d) to (left + d, bottom), so the search
    // sweeps inward from the box's (left, bottom) corner. For d = 1 the length rounds to 1 and
    // only (left, bottom - 1) is tested, and d stays below the box width right - left.
    for (int d = 1; leftTop == null && d < minDist; d++) {
      leftTop = findBlackPoint(left, bottom - d, left + d, bottom);
    }
    if (leftTop == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    // 找出右上角
    ResultPoint rightTop = null;
    for (int d = 1; rightTop == null && d < minDist; d++) {
      // Same sweep, starting from the (left, top) corner.
      rightTop = findBlackPoint(left, top + d, left + d, top);
    }
    if (rightTop == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    // 找出左下角
    ResultPoint leftBottom = null;
    for (int d = 1; leftBottom == null && d < minDist; d++) {
      // Same sweep, starting from the (right, top) corner.
      leftBottom = findBlackPoint(right, top + d, right - d, top);
    }
    if (leftBottom == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    // 找出右下角
    ResultPoint rightBottom = null;
    for (int d = 1; rightBottom == null && d < minDist; d++) {
      // Same sweep, starting from the (right, bottom) corner.
      rightBottom = findBlackPoint(right, bottom - d, right - d, bottom);
    }
    if (rightBottom == null) {
      throw NotFoundException.getNotFoundInstance();
    }

    // 重新排序定位点
    return orderCorners(rightBottom, leftTop, leftBottom, rightTop);
  }

  /**
   * 重新排序定位点,并向中心各移动一个像素
   */
  private ResultPoint[] orderCorners(
      ResultPoint leftTop, ResultPoint rightTop, ResultPoint leftBottom, ResultPoint rightBottom) {
    
    // Arguments arrive as detect passes them. The point found near (right, bottom) comes in as
    // leftTop, near (left, bottom) as rightTop, near (right, top) as leftBottom, and near (left,
    // top) as rightBottom.
    float ltX = leftTop.getX();
    float ltY = leftTop.getY();
    float rtX = rightTop.getX();
    float rtY = rightTop.getY();
    float lbX = leftBottom.getX();
    float lbY = leftBottom.getY();
    float rbX = rightBottom.getX();
    float rbY = rightBottom.getY();
    // 第一个点是否位于左半边
    boolean isLandscape = ltX < width / 2.0f;

    ResultPoint[] result;
    // Which side of width/2 the first point lies on picks one of two fixed sets of one-pixel
    // offsets. The output order is always rightBottom, rightTop, leftBottom, leftTop as named
    // here.
    if (isLandscape) {
      result = new ResultPoint[] {
        new ResultPoint(rbX - 1, rbY + 1),
        new ResultPoint(rtX + 1, rtY + 1),
        new ResultPoint(lbX - 1, lbY - 1),
        new ResultPoint(ltX + 1, ltY - 1),
      };
    } else {
      result = new ResultPoint[] {
        new ResultPoint(rbX + 1, rbY + 1),
        new ResultPoint(rtX + 1, rtY - 1),
        new ResultPoint(lbX - 1, lbY + 1),
        new ResultPoint(ltX - 1, ltY - 1),
      };
    }
    return result;
  }

  /**
   * 检查直线上是否有黑色点位
   */
  private boolean hasBlackInRange(int begin, int end, int fixed, boolean horizontal) {
    int x, y;
    // horizontal scans row fixed over x = begin..end; otherwise it scans column fixed over y =
    // begin..end. Both ends are inclusive, and the first black pixel ends the scan.
    if (horizontal) {
      for (x = begin; x <= end; x++) {
        if (matrix.get(x, fixed)) {
          return true;
        }
      }
    } else {
      for (y = begin; y <= end; y++) {
        if (matrix.get(fixed, y)) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * 查找一条直线上的第一个黑色点位
   */
  private ResultPoint findBlackPoint(float x1, float y1, float x2, float y2) {
    
    // 点位的最大距离
    int maxDistance = MathUtils.round(
        MathUtils.distance(x1, y1, x2, y2));
    
    // Splitting the length into maxDistance equal steps samples about one pixel per unit. Because
    // i stops before maxDistance, the end point (x2, y2) itself is never tested.
    float xStep = (x2 - x1) / maxDistance;
    float yStep = (y2 - y1) / maxDistance;

    for (int i = 0; i < maxDistance; i++) {
      int x = MathUtils.round(x1 + i *xStep);
      int y = MathUtils.round(y1 + i *yStep);
      if (matrix.get(x, y)) {
        return new ResultPoint(x, y);
      }
    }
    return null;
  }

}
