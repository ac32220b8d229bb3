package stubserver;

import java.util.UUID;

/**
 * The server-side upload: multipart POST with a "file" part and a "filetype" field ("space-image",
 * "space-video", "space-avator"). The file is stored under /{filetype}/{random name}, served
 * back by GET, and its full URL is answered as data with the numeric code 200.
 */
public class FileRoutes implements StubServer.Routes {

    @Override
    public void register(StubServer s) {
        s.route("/ljj/fileupload/ossuploadfile", req -> {
            Req.Upload file = req.files.get("file");
            if (file == null) {
                return StubServer.fail(400, "请选择文件");
            }
            String name = file.filename;
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            String type = req.param("filetype") == null ? "file" : req.param("filetype");
            String path = s.storeFile("/" + type + "/" + UUID.randomUUID().toString().replace("-", "") + ext, file);
            return StubServer.ok(200, "上传成功", req.baseUrl() + path);
        });
    }
}
