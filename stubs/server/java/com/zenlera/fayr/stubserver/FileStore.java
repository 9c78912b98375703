// Stands in for the S3 buckets the app uploads photos and files to (AWS Android SDK TransferUtility ->
// AmazonS3Client PutObject, path-style PUT /bucket/key, plain or aws-chunked signed bodies; signatures are not
// checked) and for the hosts that serve them back (https://uploads.example/users/..., vault-images,
// expense-images, photo-bucket): GET /users/... and GET /bucket/key.
package com.zenlera.fayr.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class FileStore implements HttpHandler {

    private static final class StoredFile {
        final byte[] data;
        final String type;
        final String etag;

        StoredFile(byte[] data, String type, String etag) {
            this.data = data;
            this.type = type;
            this.etag = etag;
        }
    }

    /** Objects by "bucket/key". */
    private final Map<String, StoredFile> objects = new ConcurrentHashMap<>();
    /** The latest object for each key, whatever its bucket, for the GET /users/... photo URLs. */
    private final Map<String, StoredFile> byKey = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).replaceFirst("^/+", "");
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        if (host.matches(".+\\.(localhost|127\\.0\\.0\\.1)")) {
            // Virtual-host style: the bucket is the first part of the host name.
            path = host.substring(0, host.indexOf('.')) + "/" + path;
        }
        String method = ex.getRequestMethod();
        if (method.equals("PUT")) {
            int slash = path.indexOf('/');
            if (slash <= 0 || slash == path.length() - 1) {
                Rest.send(ex, 400, "application/xml", error("InvalidRequest", "PUT needs /bucket/key"));
                return;
            }
            byte[] body = Rest.readAll(ex.getRequestBody());
            String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
            String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
            // Only the STREAMING- prefix of x-amz-content-sha256 is read here. A hex payload hash
            // is never compared with the body, whereas Amazon S3 verifies it and rejects a
            // mismatch.
            if ((sha != null && sha.startsWith("STREAMING-")) || (encoding != null && encoding.contains("aws-chunked"))) {
                body = unchunk(body);
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // Nothing here compares a Content-MD5 request header with the body. Amazon S3 does
            // make that check and rejects a mismatch with BadDigest, so this stub stores a
            // corrupted upload that S3 would refuse.
            StoredFile file = new StoredFile(body, type == null ? "application/octet-stream" : type, "\"" + md5(body) + "\"");
            objects.put(path, file);
            byKey.put(path.substring(slash + 1), file);
            Store.log("file stored: " + path + " (" + body.length + " bytes)");
            ex.getResponseHeaders().set("ETag", file.etag);
            Rest.send(ex, 200, null, new byte[0]);
            return;
        }
        if (method.equals("GET") || method.equals("HEAD")) {
            StoredFile file = objects.get(path);
            if (file == null && path.startsWith("users/")) {
                file = byKey.get(path);
            }
            if (file == null) {
                Rest.send(ex, 404, "application/xml", error("NoSuchKey", "The specified key does not exist."));
                return;
            }
            ex.getResponseHeaders().set("ETag", file.etag);
            if (method.equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(file.data.length));
            }
            Rest.send(ex, 200, file.type, file.data);
            return;
        }
        Rest.send(ex, 405, "application/xml", error("MethodNotAllowed", "Method not allowed"));
    }

    /** Decodes an aws-chunked body: "hex-size;chunk-signature=...\r\n" + data + "\r\n", ending with a 0-size chunk. */
    static byte[] unchunk(byte[] in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < in.length) {
            int eol = pos;
            while (eol + 1 < in.length && !(in[eol] == '\r' && in[eol + 1] == '\n')) {
                eol++;
            }
            String header = new String(in, pos, eol - pos, StandardCharsets.US_ASCII);
            int semi = header.indexOf(';');
            int size = Integer.parseInt((semi < 0 ? header : header.substring(0, semi)).trim(), 16);
            pos = eol + 2;
            if (size == 0) {
                break;
            }
            if (pos + size > in.length) {
                throw new IOException("Truncated aws-chunked body");
            }
            out.write(in, pos, size);
            pos += size + 2;
        }
        return out.toByteArray();
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] error(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message></Error>").getBytes(StandardCharsets.UTF_8);
    }
}
