/*
 * Stand-in: part of a small replacement of the Open4GL client runtime (o4glrt.jar), which ships only
 * inside an OpenEdge install. Written from the calls that this project makes.
 */
package com.progress.open4gl.javaproxy;

import com.progress.open4gl.ConnectException;

/**
 * What identifies an AppServer and its user. The first proxy made on it opens a session, which the
 * next proxies share until the connection is released.
 */
public class Connection
{
    private String m_url;
    private final String m_userId;
    private final String m_password;
    private final String m_appServerInfo;
    private Session m_session;

    /**
     * @param url           AppServer://host:port/service, or a bare service name on localhost:5162
     * @param userId        the user's identification
     * @param password      the user's password
     * @param appServerInfo what the AppServer is told at connect time
     */
    public Connection(String url, String userId, String password, String appServerInfo)
    {
        m_url = url;
        m_userId = userId;
        m_password = password;
        m_appServerInfo = appServerInfo;
    }

    public String getUrl()
    {
        return m_url;
    }

    public void setUrl(String url)
    {
        m_url = url;
    }

    /**
     * Lets go of the session: the proxies made on it keep it until they are released.
     */
    public void releaseConnection()
    {
        m_session = null;
    }

    Session session() throws ConnectException
    {
        if (m_session == null || !m_session.isOpen())
        {
            m_session = new Session(m_url, m_userId, m_password, m_appServerInfo);
        }
        return m_session;
    }
}
