/*
 * Reads a tiled raster layer stored as plain files beside a TileMetaData.txt file. readSchema
 * parses the key:value metadata into a LocalTileSchema. loadTileBitmap then finds one tile through
 * a binary .idx index and decodes its bytes from the matching .dat file. Index entries are four
 * little-endian ints (16 bytes) after a 40-byte header, and the tile mode from the metadata
 * selects one of three file layouts. The schema passed back into loadTileBitmap also holds shared
 * state: it caches the current level's column and row range and records which block the last tile
 * came from.
 */
package app.map.tile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import layer.Projection;
import main.cn.dradavo.mapzone.map_controls.mapcontrol.views.MapControl;

public class TileDataLoader {
	/**
	 * Side length, in tiles, of the square blocks that mode 0 and modes 1 to 99 group tiles into,
	 * so each block is 128 rows by 128 columns.
	 */
	private static int tileSize = 128;
	/**
	 * Compared with the .idx file length in mode 0: a shorter index uses the block width clipped
	 * to maxColumn as its row stride, and a longer one uses the full tileSize.
	 */
	private static int sizeThreshold = 262184;
	Map<Integer, File> fileByLevel = new HashMap<Integer, File>();

	private File metaFile;
	/**
	 * Picture type copied as text from the PICTYPE line; it stays "0" when the metadata has no
	 * such line.
	 */
	private String pictureType = "0";
	private AtomicInteger requestCount = new AtomicInteger(0);

	/**
	 * Only the metadata file is kept; its parent directory is where every TileData_* file is
	 * looked up.
	 */
	public TileDataLoader(Context context, File metaTag) {
		this.metaFile = metaTag;
	}

	/**
	 * 读取 TileMetaData.txt 中的切片元数据，读取失败时返回 null。
	 */
	public LocalTileSchema readSchema() {
		String line;
		String SRIDStr;
		String MinLevelStr;
		String MaxLevelStr;
		String TileCountStr;
		String MinXStr;
		String MaxXStr;
		String MinYStr;
		String MaxYStr;
		String version;
		List<Double> levelDpis = new ArrayList<>();
		BufferedReader reader = null;
		String path = metaFile.getParent();
		try {
			reader = new BufferedReader(new FileReader(metaFile));
			line = reader.readLine();
			SRIDStr = null;
			MinLevelStr = null;
			MaxLevelStr = null;
			TileCountStr = null;
			MinXStr = null;
			MaxXStr = null;
			MinYStr = null;
			MaxYStr = null;
			version = null;
			// The layer name is the last segment of the metadata file's parent directory, so a
			// parent path a/b/forest gives forest.
			String layerName = path.substring(path.lastIndexOf("/") + 1);
			String xMinStr = null;
			String firstDpiStr = null;
			String picWidth = null;
			String picHeitht = null;
			String yMinStr = null;
			while (line != null) {
				// Keys match case-insensitively on the text before the first colon. The value is
				// the trimmed text between the first and second colon, and a matched key with
				// nothing after a colon throws ArrayIndexOutOfBoundsException.
				switch (line.split(":")[0].toUpperCase()) {
				case "SRID":
					SRIDStr = line.split(":")[1].trim();
					break;
				case "ORGINX":
					MinXStr = line.split(":")[1].trim();
					break;
				case "ORGINY":
					MinYStr = line.split(":")[1].trim();
					break;
				case "BEGINLEVEL":
					MinLevelStr = line.split(":")[1].trim();
					break;
				case "ENDLEVEL":
					MaxLevelStr = line.split(":")[1].trim();
					break;
				case "MINX":
					xMinStr = line.split(":")[1].trim();
					break;
				case "MINY":
					yMinStr = line.split(":")[1].trim();
					break;
				case "MAXX":
					MaxXStr = line.split(":")[1].trim();
					break;
				case "MAXY":
					MaxYStr = line.split(":")[1].trim();
					break;
				case "FIRSTDPI":
					firstDpiStr = line.split(":")[1].trim();
					break;
				case "PICWIDTH":
					picWidth = line.split(":")[1].trim();
					break;
				case "PICHEIGHT":
					picHeitht = line.split(":")[1].trim();
					break;
				case "VERSION":
					version = line.split(":")[1].trim();
					break;
				case "TILECOUNT":
					TileCountStr = line.split(":")[1].trim();
					break;
				case "PICTYPE":
					pictureType = line.split(":")[1].trim();
					break;
				}
				// Any key containing LEVEL-DPI adds one per-level resolution, in file order. An
				// unparsable value is dropped without trace, which moves every later value down
				// one level.
				if (line.split(":")[0].toUpperCase().contains("Level-DPI".toUpperCase())) {
					try {
						levelDpis.add(Double.parseDouble(line.split(":")[1].trim()));
					} catch (Exception e) {
					}
				}
				line = reader.readLine();
			}
			reader.close();
            LocalTileSchema localTileSchema = null;
			// Only an IOException makes this method return null. A missing required key leaves its
			// string null, the parse calls throw, and the Throwable handler closes the reader and
			// rethrows.
			int firstLevel = Integer.parseInt(MinLevelStr);
			double firstDpi = Double.parseDouble(firstDpiStr);
			// The array is indexed by absolute level, so it has ENDLEVEL+1 slots. With BEGINLEVEL
			// 2, ENDLEVEL 5 and four Level-DPI lines, the values land in levels[2] to levels[5],
			// while levels[0] and levels[1] stay 0.0.
			double[] levels = new double[Integer.parseInt(MaxLevelStr) + 1];
			if (levelDpis.size() > 0) {
				for (int i = 0; i < levelDpis.size(); i++) {
					levels[i + firstLevel] = levelDpis.get(i).doubleValue();
				}
				// Without a VERSION line the schema gets tile mode 0 and a tileSize2 of 1.
				// Otherwise VERSION becomes the tile mode and TILECOUNT the tileSize2, and both
				// must parse as integers.
				if (version == null) {
					localTileSchema = new LocalTileSchema(Projection.fromCode(Integer.parseInt(SRIDStr)),
							Double.parseDouble(MinXStr), Double.parseDouble(MinYStr), firstLevel,
							Integer.parseInt(MaxLevelStr), levels, firstDpi, Double.parseDouble(xMinStr),
							Double.parseDouble(MaxXStr), Double.parseDouble(yMinStr), Double.parseDouble(MaxYStr),
							Double.parseDouble(picWidth), Double.parseDouble(picHeitht), 0, 1, layerName);
				} else {
					localTileSchema = new LocalTileSchema(Projection.fromCode(Integer.parseInt(SRIDStr)),
							Double.parseDouble(MinXStr), Double.parseDouble(MinYStr), firstLevel,
							Integer.parseInt(MaxLevelStr), levels, firstDpi, Double.parseDouble(xMinStr),
							Double.parseDouble(MaxXStr), Double.parseDouble(yMinStr), Double.parseDouble(MaxYStr),
							Double.parseDouble(picWidth), Double.parseDouble(picHeitht), Integer.parseInt(version),
							Integer.parseInt(TileCountStr), layerName);
				}
			} else {
				// With no per-level list, FIRSTDPI is halved once for each level below BEGINLEVEL
				// before it is passed on as the base resolution; for example, FIRSTDPI 0.5 at
				// BEGINLEVEL 3 becomes 0.0625.
				if (firstLevel != 0) {
					for (int i2 = 0; i2 < firstLevel; i2++) {
						firstDpi /= 2.0d;
					}
				}
				if (version == null) {
					localTileSchema = new LocalTileSchema(Projection.fromCode(Integer.parseInt(SRIDStr)),
							Double.parseDouble(MinXStr), Double.parseDouble(MinYStr), firstLevel,
							Integer.parseInt(MaxLevelStr), firstDpi, Double.parseDouble(xMinStr),
							Double.parseDouble(MaxXStr), Double.parseDouble(yMinStr), Double.parseDouble(MaxYStr),
							Double.parseDouble(picWidth), Double.parseDouble(picHeitht), 0, 1, layerName);
				} else {
					localTileSchema = new LocalTileSchema(Projection.fromCode(Integer.parseInt(SRIDStr)),
							Double.parseDouble(MinXStr), Double.parseDouble(MinYStr), firstLevel,
							Integer.parseInt(MaxLevelStr), firstDpi, Double.parseDouble(xMinStr),
							Double.parseDouble(MaxXStr), Double.parseDouble(yMinStr), Double.parseDouble(MaxYStr),
							Double.parseDouble(picWidth), Double.parseDouble(picHeitht), Integer.parseInt(version),
							Integer.parseInt(TileCountStr), layerName);
				}
			}
			return localTileSchema;
		} catch (IOException e2) {
			// An I/O failure is logged, the reader is closed if it was opened, and the caller gets
			// null.
			MapControl.logException(e2);
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e3) {
					MapControl.logException(e3);
				}
			return null;
		} catch (Throwable th) {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e4) {
					MapControl.logException(e4);
				}
			}
			// Any other failure, including parse errors from missing or malformed keys, is
			// rethrown after the reader is closed.
			throw th;
		}
	}

	/**
	 * 从本地切片文件（.idx/.dat）中读取瓦片图像。
	 * .idx 文件前40个bytes为头信息，其后每个瓦片占16 bytes：
	 * 列号、行号、瓦片在 .dat 文件中的偏移、瓦片数据长度（各4 bytes，小端）。
	 *
	 * @param thisLayerStore 图层名称
	 * @param column         列号
	 * @param row            行号
	 * @param pyramLevel     金字塔级别
	 * @param schema         图层范围，分辨率，名称等参数信息
	 * @return 瓦片图像，找不到时为 null
	 * @throws IOException
	 */
	public Bitmap loadTileBitmap(String thisLayerStore, int column, int row, int pyramLevel, LocalTileSchema schema)
			throws IOException {
		LocalTileSchema localTileSchema = schema;
		// The schema remembers the level it last served. On a level change it clears the recorded
		// block indexes and recomputes the column and row range that the layer extent covers at
		// the new level. Because startLevel starts at -1, this always runs on the first call.
		if (pyramLevel != localTileSchema.getStartLevel()) {
			localTileSchema.setTileIndexU(-1);
			localTileSchema.setTileIndexV(-1);
			localTileSchema.setMinRowIndex(-1);
			localTileSchema.setStartLevel(pyramLevel);
			// This is the ground size of one tile at this level. For example, originX 0, minX 1000
			// and a tile size of 256 units give minColumn floor(1000/256) = 3.
			double tileResolution = (localTileSchema.getResolution(pyramLevel) * localTileSchema.getCellWidth());
			localTileSchema.setMinColumn((int) Math.floor((localTileSchema.getMinX() - localTileSchema.getOriginX()) / tileResolution));
			localTileSchema.setMaxColumn((int) Math.floor((localTileSchema.getMaxX() - localTileSchema.getOriginX()) / tileResolution));
			// Rows count downward from originY, so the top edge maxY gives the smallest row and
			// minY gives the largest.
			localTileSchema.setMinRow((int) Math.floor((localTileSchema.getOriginY() - localTileSchema.getMaxY()) / tileResolution));
			localTileSchema.setMaxRow((int) Math.floor((localTileSchema.getOriginY() - localTileSchema.getMinY()) / tileResolution));
		}
		// Mode 0 keeps the whole level in one index/data pair, TileData_<level>-1.idx and .dat,
		// and groups tiles into tileSize-square blocks counted from minRow and minColumn.
		if (localTileSchema.getTileMode() == 0) {
			int tileNum_inACol = (int) Math.ceil((localTileSchema.getMaxColumn() - localTileSchema.getMinColumn() + 1) / localTileSchema.getTileSize2());
			int row_OfTileIndex_IsStartCorrect_B = (int) Math.floor((row - localTileSchema.getMinRow()) / tileSize);
			int column_OfTileIndex_OrignalStart = (int) Math.floor((column - localTileSchema.getMinColumn()) / tileSize);
			int tileIndex = ((tileNum_inACol * row_OfTileIndex_IsStartCorrect_B) + column_OfTileIndex_OrignalStart) + 1;
			String dataCacheFilePath = metaFile.getParent() + "/" + "TileData" + "_" + localTileSchema.getStartLevel() + "-" + 1;
			String labelDiskFilePath = dataCacheFilePath + ".idx";
			File labelDiskFile = new File(labelDiskFilePath);
			if (!labelDiskFile.exists()) {
				return null;
			}
			long idxDataFileLength = labelDiskFile.length();
			// These are the first row and first column of the tile's block; they make the
			// requested row and column relative to that block.
			int tileInfoOffSetInIdx = ((tileSize * row_OfTileIndex_IsStartCorrect_B) + localTileSchema.getMinRow());
			int tileSizeN = (localTileSchema.getMinColumn()) + (tileSize * column_OfTileIndex_OrignalStart);
			// This gives the entry number in the index. With minRow 0, minColumn 0, maxColumn 49,
			// row 3 and column 10, a short index uses stride min(128, 50) - 0 = 50, so the entry
			// is 50*3 + 10 = 160 and reading starts at 160*16 + 40 = 2600 bytes. A longer index
			// would use stride 128 instead.
			int tileIndexInTileLevel = (idxDataFileLength < sizeThreshold ? (Math.min(tileSizeN + tileSize, localTileSchema.getMaxColumn() + 1) - tileSizeN) * (row - tileInfoOffSetInIdx) : (row - tileInfoOffSetInIdx) * tileSize) + (column - tileSizeN);
			FileInputStream is = new FileInputStream(labelDiskFile);
			byte[] label = new byte[16];
			// 跳过40 bytes头信息，每个瓦片索引16 bytes
			is.skip(tileIndexInTileLevel * 4 * 4 + 40);
			is.read(label);
			is.close();
			// Each entry holds, in order, the column, the row, the byte offset into .dat and the
			// byte length of the tile.
			int columnIndex = readLittleEndianInt(label, 0);
			int rowIndex = readLittleEndianInt(label, 4);
			int datFileOffset = readLittleEndianInt(label, 8);
			int datLenth = readLittleEndianInt(label, 12);
			// The entry is used only when it names exactly the requested tile. A mismatch or a
			// zero length means there is no tile there and yields null.
			if (rowIndex == row && columnIndex == column) {
				if (datLenth == 0) {
					return null;
				}
				String idxDataFilePath = metaFile.getParent() + "/" + "TileData" + "_" + localTileSchema.getStartLevel() + "-" + 1;
				String idxDataFilePath2 = idxDataFilePath + ".dat";
				File idxDataFile = new File(idxDataFilePath2);
				// The range is checked against the .dat size before the buffer is allocated, so a
				// negative offset, an oversized length or a missing .dat file (length 0) returns
				// null.
				if (!isWithinFile(idxDataFile, datFileOffset, datLenth)) {
					return null;
				}
				byte[] bs = new byte[datLenth];
				FileInputStream is2 = new FileInputStream(idxDataFile);
				is2.skip(datFileOffset);
				is2.read(bs);
				is2.close();
				// This records where the tile came from: tileIndexV gets the row block,
				// setMinRowIndex stores the column block in tileIndexW, and tileIndexU gets the
				// 1-based block number.
				schema.setTileIndexV(row_OfTileIndex_IsStartCorrect_B);
				schema.setMinRowIndex(column_OfTileIndex_OrignalStart);
				schema.setTileIndexU(tileIndex);
				// BitmapFactory returns null when the bytes are not a decodable image, so callers
				// see that case as no tile.
				return BitmapFactory.decodeByteArray(bs, 0, datLenth);
			}
			return null;
		} else if (localTileSchema.getTileMode() >= 100) {
			int tileNum_inACol2 = (int) Math.ceil((localTileSchema.getMaxColumn() - localTileSchema.getMinColumn() + 1) / localTileSchema.getTileSize2());
			int row_OfTileIndex_IsStartCorrect_B2 = ((int) Math.floor(row / localTileSchema.getTileSize2())) + 1;
			int column_OfTileIndex_OrignalStart2 = ((int) Math.floor(column / localTileSchema.getTileSize2())) + 1;
			int tileIndex2 = (tileNum_inACol2 * row_OfTileIndex_IsStartCorrect_B2) + column_OfTileIndex_OrignalStart2 + 1;
			// The value is counted in 4-byte units and multiplied by 4 at the skip, giving again a
			// 40-byte header plus 16 bytes per entry. With tileSize2 64, row 130 and column 70,
			// the file is TileData_<level>_3-2 and the read starts at (2*64*4 + 6*4 + 10)*4 =
			// 2184.
			int tileIndexInTileLevel2 = (((row % localTileSchema.getTileSize2()) * localTileSchema.getTileSize2()) * 4) + ((column % localTileSchema.getTileSize2()) * 4) + 10;
			String dataCacheFilePath2 = metaFile.getParent() + "/" + "TileData" + "_" + localTileSchema.getStartLevel() + "_" + row_OfTileIndex_IsStartCorrect_B2 + "-" + column_OfTileIndex_OrignalStart2;
			StringBuilder sb = new StringBuilder();
			sb.append(dataCacheFilePath2);
			sb.append(".idx");
			String labelDiskFilePath2 = sb.toString();
			File labelDiskFile2 = new File(labelDiskFilePath2);
			if (!labelDiskFile2.exists()) {
				return null;
			}
			FileInputStream is3 = new FileInputStream(labelDiskFile2);
			byte[] label2 = new byte[16];
			is3.skip(tileIndexInTileLevel2 * 4);
			is3.read(label2);
			is3.close();
			int columnIndex2 = readLittleEndianInt(label2, 0);
			int rowIndex2 = readLittleEndianInt(label2, 4);
			int datFileOffset2 = readLittleEndianInt(label2, 8);
			int datLenth2 = readLittleEndianInt(label2, 12);
			if (rowIndex2 == row && columnIndex2 == column) {
				if (datLenth2 == 0) {
					return null;
				}
				StringBuilder sb2 = new StringBuilder();
				sb2.append(metaFile.getParent());
				sb2.append("/");
				sb2.append("TileData");
				sb2.append("_");
				sb2.append(localTileSchema.getStartLevel());
				sb2.append("_");
				sb2.append(row_OfTileIndex_IsStartCorrect_B2);
				sb2.append("-");
				sb2.append(column_OfTileIndex_OrignalStart2);
				String dataCacheFilePath3 = sb2.toString();
				StringBuilder sb3 = new StringBuilder();
				sb3.append(dataCacheFilePath3);
				sb3.append(".dat");
				String idxDataFilePath3 = sb3.toString();
				File idxDataFile2 = new File(idxDataFilePath3);
				if (!isWithinFile(idxDataFile2, datFileOffset2, datLenth2)) {
					return null;
				}
				byte[] bs2 = new byte[datLenth2];
				FileInputStream is4 = new FileInputStream(idxDataFile2);
				is4.skip(datFileOffset2);
				is4.read(bs2);
				is4.close();
				schema.setTileIndexV(row_OfTileIndex_IsStartCorrect_B2);
				schema.setMinRowIndex(column_OfTileIndex_OrignalStart2);
				schema.setTileIndexU(tileIndex2);
				Bitmap metaTileBitmapRet2 = BitmapFactory.decodeByteArray(bs2, 0, datLenth2);

				return metaTileBitmapRet2;
			}
			return null;
		} else {
			// Modes 1 to 99 first set tileSize2 to 128 on the shared schema. They then keep one
			// file pair per block, named by the 1-based block number as
			// TileData_<level>-<tileIndex3>.
			localTileSchema.setTileSize2(tileSize);
			int tileNum_inACol3 = (int) Math.ceil((localTileSchema.getMaxColumn() - localTileSchema.getMinColumn() + 1) / localTileSchema.getTileSize2());
			int row_OfTileIndex_IsStartCorrect_B3 = (int) Math.floor((row - localTileSchema.getMinRow()) / localTileSchema.getTileSize2());
			int column_OfTileIndex_OrignalStart3 = (int) Math.floor(column / localTileSchema.getTileSize2());
			int tileIndex3 = (tileNum_inACol3 * row_OfTileIndex_IsStartCorrect_B3) + column_OfTileIndex_OrignalStart3 + 1;
			// With minRow 0, minColumn 0, maxColumn 255, row 130 and column 140, there are two
			// blocks per row, rowBlock and colBlock are 1, and tileIndex3 = 2*1+1+1 = 4. The entry
			// sits at (128*2 + 12)*16 + 40 = 4328 in TileData_<level>-4.idx.
			int tileIndexInTileLevel3 = (((localTileSchema.getTileSize2() * (row - ((localTileSchema.getTileSize2() * row_OfTileIndex_IsStartCorrect_B3) + localTileSchema.getMinRow()))) + (column - (localTileSchema.getMinColumn() + (localTileSchema.getTileSize2() * column_OfTileIndex_OrignalStart3)))) * 4 * 4) + 40;
			StringBuilder sb4 = new StringBuilder();
			sb4.append(metaFile.getParent());
			sb4.append("/");
			sb4.append("TileData");
			sb4.append("_");
			sb4.append(localTileSchema.getStartLevel());
			sb4.append("-");
			sb4.append(tileIndex3);
			String dataCacheFilePath4 = sb4.toString();
			StringBuilder sb5 = new StringBuilder();
			sb5.append(dataCacheFilePath4);
			sb5.append(".idx");
			String labelDiskFilePath3 = sb5.toString();
			File labelDiskFile3 = new File(labelDiskFilePath3);
			if (!labelDiskFile3.exists()) {
				return null;
			}
			FileInputStream is5 = new FileInputStream(labelDiskFile3);
			byte[] label3 = new byte[16];
			is5.skip(tileIndexInTileLevel3);
			is5.read(label3);
			is5.close();
			int columnIndex3 = readLittleEndianInt(label3, 0);
			int rowIndex3 = readLittleEndianInt(label3, 4);
			int datFileOffset3 = readLittleEndianInt(label3, 8);
			int datLenth3 = readLittleEndianInt(label3, 12);
			if (rowIndex3 == row && columnIndex3 == column) {
				if (datLenth3 == 0) {
					return null;
				}
				StringBuilder sb6 = new StringBuilder();
				sb6.append(metaFile.getParent());
				sb6.append("/");
				sb6.append("TileData");
				sb6.append("_");
				sb6.append(localTileSchema.getStartLevel());
				sb6.append("-");
				sb6.append(tileIndex3);
				String dataCacheFilePath5 = sb6.toString();
				StringBuilder sb7 = new StringBuilder();
				sb7.append(dataCacheFilePath5);
				sb7.append(".dat");
				String idxDataFilePath4 = sb7.toString();
				File idxDataFile3 = new File(idxDataFilePath4);
				if (!isWithinFile(idxDataFile3, datFileOffset3, datLenth3)) {
					return null;
				}
				byte[] bs3 = new byte[datLenth3];
				FileInputStream is6 = new FileInputStream(idxDataFile3);
				is6.skip(datFileOffset3);
				is6.read(bs3);
				is6.close();
				// Only the block number is recorded in this mode; tileIndexV and tileIndexW keep
				// whatever values they already had.
				schema.setTileIndexU(tileIndex3);
				Bitmap metaTileBitmapRet3 = BitmapFactory.decodeByteArray(bs3, 0, datLenth3);

				return metaTileBitmapRet3;
			}
			return null;
		}
	}

	/**
	 * The offset must be non-negative, the length positive, and the whole range must fit in the
	 * file. The comparison runs in long because File.length() is long, and a missing file reports
	 * length 0, so it always fails this check.
	 */
	private static boolean isWithinFile(File file, int offset, int length) {
		return offset >= 0 && length > 0 && (long) length <= file.length() - offset;
	}

	/**
	 * The four bytes are assembled low byte first. Masking with 255 stops Java's signed bytes from
	 * sign-extending, so bytes 0x10, 0x27, 0, 0 give 10000, and a set high bit in the last byte
	 * makes the result negative.
	 */
	public int readLittleEndianInt(byte[] bytes, int index) {
		return ((bytes[index] & 255) << 0) + ((bytes[index + 1] & 255) << 8) + ((bytes[index + 2] & 255) << 16) + ((bytes[index + 3] & 255) << 24);
	}
}
