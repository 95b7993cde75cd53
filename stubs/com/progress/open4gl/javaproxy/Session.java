/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl.javaproxy;

import com.progress.open4gl.ConnectException;
import com.progress.open4gl.Open4GLException;
import com.progress.open4gl.SystemErrorException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.URI;

/**
 * A session with an AppServer: a TCP connection that carries serialized requests and their answers.
 * It ends when the last proxy that uses it is released.
 */
class Session
{
    private final Socket m_socket;
    private final ObjectOutputStream m_out;
    private final ObjectInputStream m_in;
    private final Object m_id;
    private int m_proxies;
    private volatile boolean m_busy;

    Session(String url, String userId, String password, String appServerInfo) throws ConnectException
    {
        URI uri = URI.create(url.contains("://") ? url : "AppServer://localhost:5162/" + url);
        try
        {
            m_socket = new Socket(uri.getHost(), uri.getPort() < 0 ? 5162 : uri.getPort());
            m_out = new ObjectOutputStream(new BufferedOutputStream(m_socket.getOutputStream()));
            m_out.writeObject(new Object[] {uri.getPath().substring(1), userId, password, appServerInfo});
            m_out.flush();
            m_in = new ObjectInputStream(m_socket.getInputStream());
            m_id = m_in.readObject();
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new ConnectException("Could not connect to the AppServer at " + url + ": " + e);
        }
    }

    Object getId()
    {
        return m_id;
    }

    boolean isOpen()
    {
        return !m_socket.isClosed();
    }

    synchronized void join()
    {
        m_proxies++;
    }

    synchronized void release() throws Open4GLException
    {
        if (--m_proxies == 0)
        {
            call("disconnect");
            close();
        }
    }

    /**
     * Sends a request and waits for its answer: the request's id first, then what it returns.
     */
    synchronized Object[] call(Object... request) throws Open4GLException
    {
        m_busy = true;
        try
        {
            m_out.writeObject(request);
            m_out.reset();
            m_out.flush();
            Object answer = m_in.readObject();
            if (answer instanceof Open4GLException)
            {
                throw (Open4GLException) answer;
            }
            return (Object[]) answer;
        }
        catch (IOException | ClassNotFoundException e)
        {
            throw new SystemErrorException("The communication with the AppServer failed: " + e);
        }
        finally
        {
            m_busy = false;
        }
    }

    /**
     * Ends the call under way, if any, by closing the session.
     */
    void cancel()
    {
        if (m_busy)
        {
            close();
        }
    }

    private void close()
    {
        try
        {
            m_socket.close();
        }
        catch (IOException e)
        {
            // closed already
        }
    }
}
