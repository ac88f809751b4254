/*
 * Subclass of n that streams an HTTP body chunk by chunk from DTConnection.DownloadRemote.
 * LocalFileServer creates it, sets the path, offsets, length and AskDownloadResponse, and picks a
 * status. The overridden a(OutputStream, PrintWriter) then writes Content-Length and copies at
 * most contentLength bytes. The native transfer is stopped after the copy loop ends, whether it
 * finished or failed.
 */
package com.priviren.xcloud.correspondence;

import com.priviren.xcloud.d.response.AskDownloadResponse;
import com.priviren.xcloud.thirdparty.a.m;
import com.priviren.xcloud.thirdparty.a.n;
import com.priviren.xcloud.thirdparty.a.o;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public final class FileDownloadResponse extends n 
{
	private int timeout;
	private String path;
	/**
	 * contentLength is the byte count sent in Content-Length and bounds the copy loop.
	 */
	private long contentLength, startOffset, endOffset;
	/**
	 * completed is set when the copy loop exits without an IOException; done is set at the end of
	 * every write call.
	 */
	private boolean ranged, completed, done;
	private AskDownloadResponse file;

	/**
	 * Shared native bridge singleton, used for every download and stop call.
	 */
	DTConnection connection;
	public FileDownloadResponse(o status)
	{
		super(status, "application/octet-stream", "");
		timeout = 10000;
		path = "";
		contentLength = 0;
		startOffset = 0;
		endOffset = 0;
		ranged = false;
		completed = false;
		done = false;
		connection = DTConnection.getInstance();
		a();
	}

	/**
	 * Stops the native transfer, then makes one more DownloadRemote call with the same transfer
	 * ID. Any exception, including one raised when file is null, is caught and dropped.
	 */
	private void resetTransfer()
	{
		try
        {
            connection.StopFileTransmissionLocal(path, file.getTransferId());
            connection.DownloadRemote(path, file.getTransferId());
        }
		catch(Exception ex)
        {
        }
	}

	public final void setContentLength(long contentLength)
	{
		this.contentLength = contentLength;
	}

	/**
	 * Every native call takes its transfer ID from this object. While it is unset, the writer
	 * sends no body.
	 */
	public final void setFileInfo(AskDownloadResponse response)
	{
		file = response;
	}

	@Override protected final void a(OutputStream outputStream, PrintWriter writer)
	{
        long remainByte = contentLength;
        try
        {
			// A body is sent only when file info was set, b is not m.HEAD and b() is o.OK or
			// o.PARTIAL_CONTENT. Otherwise the lone blank line ends the output with no body.
			if(file != null && b != m.HEAD && 
					(b() == o.OK || b() == o.PARTIAL_CONTENT))
			{
                // Sends the full remaining count up front, even if the device later ends the
                // stream early.
                writer.print("Content-Length: " + remainByte + "\r\n");
                writer.print("\r\n");
                writer.flush();
                try
                {
                    boolean exit = false;
                    int readByte = 0;
					// Each pass fetches one chunk. A null result, status "-1" or "2", or a null
					// byte array stops the loop; status "1" stops it after that chunk is written.
					while(remainByte > 0)
					{
                        String bytes = "";
                        Object[] returnObjs = connection.DownloadRemote(path, file.getTransferId());
                        if (returnObjs == null)
                        {
                            connection.StopFileTransmissionLocal(path, file.getTransferId());
                            exit = true;
                        }
                        else
                        {
                            String result = String.valueOf(returnObjs[0]);
						    //没网,返回终止下载
                            if ("-1".equals(result))
                            {
                                connection.StopFileTransmissionLocal(path, file.getTransferId());
                                exit = true;
                            }
						    //取消
						    else if ("2".equals(result))
                            {
                                connection.StopFileTransmissionLocal(path, file.getTransferId());
                                exit = true;
                            }
                            else
                            {
                                byte[] tmp = (byte[]) returnObjs[2];
                                if (tmp != null)
                                {
								    bytes = String.valueOf(returnObjs[1]);
								    // The chunk length arrives as a decimal string at index 1. A
								    // non-number throws NumberFormatException, which skips the
								    // IOException handler and lands in the outer catch.
								    readByte = Integer.parseInt(bytes);
								    // Clamps the last chunk so no more than the promised
								    // Content-Length is written. For example, readByte 4096 with
								    // 1000 remaining writes 1000 and leaves 0, which ends the
								    // loop.
								    if(readByte - remainByte>0)
								    {
    	                                readByte = (int) remainByte;
								    }
                                    outputStream.write(tmp, 0, readByte);
                                    remainByte -= readByte;

                                    if ("1".equals(result)) exit = true;
                                }
                                else exit = true;
                            }
                        }

						if(exit) break;
					}
                    // Set whenever the loop ends without an IOException, including early exits on
                    // status or null data.
                    completed = true;
                }
                catch(IOException ex)
                {
                    // A write failure, for example the client closing the socket, resets the
                    // native transfer before the stop below.
                    resetTransfer();
                }
                // Issued after every body attempt that reaches this point, whether or not the loop
                // completed.
                connection.StopFileTransmissionLocal(path, file.getTransferId());
			}
			else
			{
                writer.print("\r\n");
                writer.flush();
			}
		}
		catch(Exception ex)
		{
            ex.printStackTrace();
			// Cleanup needs file, because the transfer ID comes from it.
			if(file != null)
			{
                resetTransfer();
                connection.StopFileTransmissionLocal(path, file.getTransferId());
			}
		}
        // Reached after both the success and the failure paths.
        done = true;
	}

	public final void setPath(String path)
	{
		this.path = path;
	}

	public final void setRanged(boolean ranged)
	{
		this.ranged = ranged;
	}

	public final void setStartOffset(long startOffset)
	{
		this.startOffset = startOffset;
	}

	public final void setEndOffset(long endOffset)
	{
		this.endOffset = endOffset;
	}
}
