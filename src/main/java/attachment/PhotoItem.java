/*
 * A photo attachment.
 */
package attachment;

public class PhotoItem extends AttachmentFile {
}
