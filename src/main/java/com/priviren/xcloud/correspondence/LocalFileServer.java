package com.priviren.xcloud.correspondence;

import android.text.TextUtils;

import com.priviren.xcloud.AppState;
import com.priviren.xcloud.callback.TaskType;
import com.priviren.xcloud.constants.CloudConstants;
import com.priviren.xcloud.image.FileUtils;
import com.priviren.xcloud.d.response.AskDownloadResponse;
import com.priviren.xcloud.status.NetworkType;
import com.priviren.xcloud.thirdparty.a.a_2;
import com.priviren.xcloud.thirdparty.a.l;
import com.priviren.xcloud.thirdparty.a.n;
import com.priviren.xcloud.thirdparty.a.o;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Pattern;

public final class LocalFileServer extends a_2 
{
	/**
	 * Created lazily by getInstance on the fixed CloudConstants.port.
	 */
	private static LocalFileServer instance;

	private AppState app;
	private DTConnection connection;

	private LocalFileServer(int port)
	{
		super(port);

		app = AppState.getInstance();
		connection = DTConnection.getInstance();
	}

	public static synchronized LocalFileServer getInstance()
	{
		if(instance == null)
		{
			instance = new LocalFileServer(CloudConstants.port);
		}
		
		return instance;
	}

	/**
	 * Builds the URL by splitting the path on '/' and URL-encoding only segments that contain %,
	 * #, ?, +, :, a space or CJK characters. For example, "a/b c" gives ".../a/b+c", because
	 * URLEncoder turns a space into +.
	 */
	public static String toLocalUrl(String filePath)
	{		
		String url = "";
		
		// An empty path yields the server root URL ending in "/". A null path throws at indexOf,
		// and the catch then returns an empty string.
		if(!TextUtils.isEmpty(filePath))
			filePath = FileUtils.formatPath(filePath, "/");

		try
		{
			int index = -1;			
			// Each pass takes the text up to the next '/' or the end. A leading '/' produces an
			// empty first segment and so a double slash; the request handler strips one of the
			// two.
			do{
				String part = "";
				int pos = (index + 1);
				index = filePath.indexOf("/", (index + 1));				
				if(index == -1) index = filePath.length();
				part = filePath.substring(pos, index);
								
				// Matches any character in the basic CJK Unified Ideographs range.
				boolean hasChineseCharacters =
						Pattern.matches(".*[\u4e00-\u9fa5]+.*", part);

				//check for any characters that needs encoding
				if(part.indexOf("%") != -1
						|| part.indexOf("#") != -1
						|| part.indexOf("?") != -1
						|| part.indexOf("+") != -1
						|| part.indexOf(":") != -1
						|| part.indexOf(" ") != -1
						|| hasChineseCharacters)
				{
					url += "/" + URLEncoder.encode(part, "UTF-8");
				}
				else{
					url += "/" + part;
				}
			}while(index != filePath.length());
			
			url = "http://127.0.0.1:" + CloudConstants.port + url;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return url;
	}

	/**
	 * Answers each request with a FileDownloadResponse that starts as 200 and is downgraded by
	 * whichever check fails first. Only fully prepared responses get the transfer info that lets
	 * them stream a body.
	 */
	@Override 
	public final n a(l session)
	{
		n response = new FileDownloadResponse(o.OK);
		response.c();

		// Only values from session.d() that start with '/' are used, minus that slash. Anything
		// else becomes empty and is answered with BAD_REQUEST.
		String filePath = session.d();
		if(filePath.startsWith("/"))
		{
			filePath = filePath.substring(1);
		}
		else{
			filePath = "";
		}
		
		// A NONE network type is detected again from the app context before the checks below.
		if(app.getNetworkType() == NetworkType.NETWORK_TYPE_NONE)
		{
			app.initNetworkType(app.getContext());
		}
	
		if(!app.isConnected())
		{
			response.a(o.INTERNAL_ERROR);
		}
		else if(app.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI
				&& app.isAutoDownload())
		{
			TaskType taskType = TaskType.TYPE_ONLINE_PLAY;
			app.flushSecondaryList();
			response.a(o.INTERNAL_ERROR);
		}
		else if(TextUtils.isEmpty(filePath)){
			response.a(o.BAD_REQUEST);
		}
		else{
			try{
				boolean ranged = false;
				long startbyte = 0;
				long endByte = 0;
				Map<String, String> header = session.c();				
				String range = header.get("Range");
				
				// Accepts "bytes=start-end" or "bytes=start-". For example, "bytes=100-199" gives
				// 100 and 199, while "bytes=500-" leaves end at 0, meaning to the end of the file.
				// A non-numeric value resets both to 0 and leaves ranged false. A value with no
				// '-' throws from substring and becomes INTERNAL_ERROR in the outer catch.
				if(range != null)
				{
					try
					{
						range = range.replaceAll("bytes=", "");
						startbyte = Long.parseLong(range.substring(0,
								range.indexOf("-")));
						if(range.indexOf("-") != range.length() - 1)
						{
							endByte = Long.parseLong(range.substring(
									range.indexOf("-") + 1, range.length()));
						}
						ranged = true;
					}
					catch(NumberFormatException ex)
					{
						startbyte = 0;
						endByte = 0;
					}					
				}				
				
				// The request path is converted to the separator CloudConnectionHelper reports for
				// the device.
				String diskPath = FileUtils.formatPath(filePath, CloudConnectionHelper.getPathSeparator());
				String md5 = "";
				// The MD5 is fetched only for ranged requests, and an empty MD5 then fails the
				// request.
				if(ranged) md5 = connection.GetFileMd5Remote(diskPath);
				
				if(ranged && TextUtils.isEmpty(md5))
				{
					response.a(o.INTERNAL_ERROR);
				}
				else{
					final long fileSize = Integer.MAX_VALUE;
					AskDownloadResponse askDownload = 
							AskDownloadResponse.parse(
									connection.AskDownloadRemote(ranged, md5, startbyte, diskPath,
											fileSize));
				
					// From here on, the start byte is the offset in the device's reply, not the
					// one parsed from the Range header.
					startbyte = askDownload.getOffset();
					
					boolean isAllow = askDownload.isSuccess()
							&& askDownload.isAllowDownload();						
					if(!isAllow)
					{
						response.a(o.INTERNAL_ERROR);
					}
					else{
						long size = askDownload.getFileSize();					
						
						// A start at or past the file size answers RANGE_NOT_SATISFIABLE and
						// releases the transfer ID with the same stop-then-download pair that
						// resetTransfer uses.
						if(startbyte >= size)
						{						
							response.a(o.RANGE_NOT_SATISFIABLE);
							connection.StopFileTransmissionLocal(diskPath, askDownload.getTransferId());
							connection.DownloadRemote(diskPath, askDownload.getTransferId());
						}
						else{
							startbyte = askDownload.getOffset();
							
							// An end of 0 or one past the file is clamped to the last byte. For
							// example, size 1000 with "bytes=100-" gives end 999.
							if(endByte == 0 || endByte >= size)
							{
								endByte = size - 1;
							}
							
							// The range is inclusive: 100 to 999 gives 900 bytes, and an unranged
							// request of a 1000-byte file from offset 0 gives 1000.
							long newLength = endByte - startbyte + 1;							
							// Headers and fields are set only on this success path, and
							// setFileInfo comes last. If anything fails earlier, file stays null
							// and the response sends no body.
							response.a("Accept-Ranges", "bytes");
							response.a(
									"Content-Disposition", "attachment; filename=\""
											+ FileUtils.getFileName(diskPath)
											+ "\"");
							((FileDownloadResponse)response).setPath(diskPath);
							((FileDownloadResponse)response).setRanged(ranged);
							((FileDownloadResponse)response).setStartOffset(startbyte);
							((FileDownloadResponse)response).setEndOffset(endByte);
							((FileDownloadResponse)response).setContentLength(newLength);
							
							// Only ranged requests become PARTIAL_CONTENT with a Content-Range
							// such as "bytes 100-999/1000". Unranged requests stay 200 but still
							// start at the device's offset.
							if(ranged)
							{
								response.a(o.PARTIAL_CONTENT);
								StringBuffer sb = new StringBuffer();
								sb.append("bytes ");
								sb.append(Long.valueOf(startbyte).toString());
								sb.append("-");
								sb.append(Long.valueOf(endByte).toString());
								sb.append("/");
								sb.append(Long.valueOf(size).toString());
								response.a("Content-Range",
										sb.toString());
							}
							((FileDownloadResponse)response).setFileInfo(askDownload);
						}
					}
				}
			}
			catch(Exception ex)
			{
				// Any other failure in this block, such as a Range value without '-', becomes
				// INTERNAL_ERROR.
				ex.printStackTrace();
				response.a(o.INTERNAL_ERROR);
			}
		}	
			
		return response;
	}

	/**
	 * Calls the superclass b only while d() returns false, so calls made once d() is true do
	 * nothing.
	 */
	@Override
	public final void b() throws IOException
	{
		if(!d()) super.b();
	}
	
	/**
	 * Calls the superclass c only while d() returns true.
	 */
	@Override
	public final void c()
	{
		if(d()) super.c();
	}
}
