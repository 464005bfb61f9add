/*
 * A test HTTP server on the loopback address. The server's thread queues each request's URI and
 * body, and tests take them with a timeout. dump() decodes an uploaded body in a fixed binary
 * layout.
 */
package com.tordetix;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

/**
 * An HTTP listener on this machine that answers 200 and keeps each request.
 */
public class HttpListener
{
    public static class Request
    {
        public final URI uri;
        public final byte[] body;

        Request(URI uri, byte[] body)
        {
            this.uri = uri;
            this.body = body;
        }

        /**
         * A dump upload read as its tag, project, version, channel, serial, dump name and unzipped dump.
         */
        public String[] dump() throws IOException
        {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
            // The layout is 9 raw bytes, then five strings each with a two-byte length prefix,
            // then a four-byte length and that many gzip bytes; a shorter body throws
            // EOFException.
            byte[] tag = new byte[9];
            in.readFully(tag);
            String[] fields = { new String(tag), in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF(), null };
            byte[] dump = new byte[in.readInt()];
            in.readFully(dump);
            fields[6] = new String(new GZIPInputStream(new ByteArrayInputStream(dump)).readAllBytes());
            return fields;
        }
    }

    private final BlockingQueue<Request> requests = new LinkedBlockingQueue<Request>();
    private final HttpServer server;

    public HttpListener() throws IOException
    {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(new Request(exchange.getRequestURI(), exchange.getRequestBody().readAllBytes()));
            // Status 200 with length -1 sends no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    public String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * The next request, or null when none comes within the time given.
     */
    public Request next(long millis) throws InterruptedException
    {
        // Blocks for up to millis, so a request that never comes costs the whole wait.
        return requests.poll(millis, TimeUnit.MILLISECONDS);
    }

    public void stop()
    {
        server.stop(0);
    }
}
